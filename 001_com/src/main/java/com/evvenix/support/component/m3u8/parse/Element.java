/*
 * Holds one media segment entry of an M3U8 playlist: duration, URI, title, program date, optional
 * encryption info, discontinuity flag and its index in the list. toString writes it back as
 * playlist lines, either the discontinuity tag alone or an EXTINF line followed by the URI, each
 * ending in CRLF.
 */
package com.evvenix.support.component.m3u8.parse;

import java.net.URI;

public class Element{
	public double duration = 0;//时长
	public String title = "";//标题
	public String programDate = "";//时间
	public URI uri ;//路径
	public int pos;//位置
	public boolean discontinuity;//是否中断
	public EncryptionInfo encryptionInfo = null;//加密信息

	public Element() {

	}

	public Element(double duration, URI uri, String title, String programDate,
			EncryptionInfo encryptionInfo, boolean discontinuity) {
		this.duration = duration;
		this.uri = uri;
		this.title = title;
		this.programDate = programDate;
		this.encryptionInfo = encryptionInfo;
		this.discontinuity = discontinuity;
	}

	public void setElementPos(int pos) {
		this.pos = pos;
	}

	/**
	 * The copy shares the same uri and encryptionInfo objects and leaves pos at 0.
	 */
	public Element clone() {
		return new Element(duration, uri, title, programDate, encryptionInfo,
				discontinuity);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (this.discontinuity) {
			sb.append("#EXT-X-DISCONTINUITY").append("\r\n");
		} else {
			// Duration is truncated, so 9.8 is written as "#EXTINF:9,".
			sb.append("#EXTINF").append(":").append((int)duration)
							.append(",");
				if (!"".equals(title)) {
					sb.append(title);
				}
				sb.append("\r\n");
			sb.append(uri.toString()).append("\r\n");
		}
		return sb.toString();
	}

}
