package com.evvenix.module.sns.topic;

/**
 * Spaces the user's sends of one kind (1: comments) at least LIMIT_MS apart; a failed send
 * resets the wait (resetLimitTime), so it can be sent again at once.
 */
public class SendTimeLimitHelper {
    private static final long LIMIT_MS = 5000;
    private static SendTimeLimitHelper sInstance;
    private final long[] mLastSend = new long[4];

    public static synchronized SendTimeLimitHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SendTimeLimitHelper();
        }
        return sInstance;
    }

    /** True (and the send counted) when a send of that kind may go now. */
    public synchronized boolean trySend(int type) {
        long now = System.currentTimeMillis();
        if (now - mLastSend[type] < LIMIT_MS) {
            return false;
        }
        mLastSend[type] = now;
        return true;
    }

    public synchronized void resetLimitTime(int type) {
        mLastSend[type] = 0;
    }
}
