package com.evvenix.support.component.volley.toolbox;

import javax.net.ssl.SSLSocketFactory;

/**
 * The HttpURLConnection transport of a request queue (the served Volley's), with an optional
 * address rewriter and socket factory for https.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack {

    public HurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
