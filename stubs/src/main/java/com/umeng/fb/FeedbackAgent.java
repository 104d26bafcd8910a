package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK (an outside service): it has no feedback screen to open.
 */
public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
