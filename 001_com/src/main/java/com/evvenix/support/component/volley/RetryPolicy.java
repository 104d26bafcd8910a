package com.evvenix.support.component.volley;

import com.android.volley.DefaultRetryPolicy;

/**
 * Timeout and retries of a request, handed to the Volley engine as they are.
 */
public class RetryPolicy extends DefaultRetryPolicy {

    public RetryPolicy() {
        super();
    }

    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
