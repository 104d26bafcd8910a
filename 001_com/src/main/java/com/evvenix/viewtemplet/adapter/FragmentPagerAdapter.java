package com.evvenix.viewtemplet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvenix.custom.widget.GameFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tag pages of the ringtone and wallpaper screens.
 */
public class FragmentPagerAdapter extends GameFragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
