package com.evvenix.support.component.m3u8.parse;

import java.net.URI;

/** The encryption info used to decrypt.
 *
 */
public class EncryptionInfo {
  /** The uri used to find the key. */
  public final URI uri;
  public final String method;

  public EncryptionInfo(URI uri, String method) {
    this.uri = uri;
    this.method = method;
  }

/**
 * Writes one #EXT-X-KEY line with the URI in quotes, ended by "\n" rather than Element's "\r\n".
 */
@Override
public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("#EXT-X-KEY").append(":");
		sb.append("METHOD").append("=").append(method);
		sb.append(",");
		sb.append("URI").append("=").append("\"" + uri.toString() + "\"");
	sb.append("\n");
	return sb.toString();
}
  
  
}
