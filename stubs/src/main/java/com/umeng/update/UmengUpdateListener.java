package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener (an outside service); status 0 update, 1 none,
 * 2 no Wi-Fi, 3 time-out.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
