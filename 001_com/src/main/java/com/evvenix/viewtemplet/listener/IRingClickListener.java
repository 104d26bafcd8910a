package com.evvenix.viewtemplet.listener;

/**
 * The taps on a ringtone row (MoreRingListAdapter): the row, its "set" button (which opens the
 * set-as choices), play/pause, and set as ringtone, alarm or notification sound.
 */
public interface IRingClickListener {
    void onLayoutClick(int pos);

    void onRingSetClick(int pos);

    void onRingPlayClick(int pos);

    void onRingStoneSetClick(int pos);

    void onRingAlarmSetClick(int pos);

    void onRingNotificationSetClick(int pos);
}
