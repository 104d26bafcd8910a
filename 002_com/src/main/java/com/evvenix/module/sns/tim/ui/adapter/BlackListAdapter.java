package com.evvenix.module.sns.tim.ui.adapter;

import android.content.Context;

/** The rows of the blacklist: the blocked users, shown as the friends are. */
public class BlackListAdapter extends FriendListAdapter {

    public BlackListAdapter(Context context) {
        super(context);
    }
}
