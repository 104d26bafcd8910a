/*
 * Hosts two child fragments in one container behind a pair of tab labels and keeps one of them
 * shown. switchTab creates or recovers the children on its first call, then swaps their visibility
 * on later calls and has setTabSelected restyle the labels. mSelect records the current tab and
 * stops repeat selections from doing anything. Incoming messages, activity results and theme
 * changes are passed on to whichever children exist, and are dropped while a child is still null.
 */
package com.evvenix.module.sns.topic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.MtaAgent;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.tim.ui.fragment.ContactsFragment;
import com.evvenix.module.sns.tim.ui.fragment.SessionFragment;
import com.evvenix.ui.BaseFragment;

/**
 * 消息
 *
 */
public class MessageFragment extends BaseFragment {
    public static final String TAG = "MessageFragment";
    public static final int REQCODE_REFRESH = 10;

    private static final int TAB_SESSION = 0;
    private static final int TAB_FRIEND = 1;

    private TextView mSessionTab;
    private TextView mFriendTab;
    private SessionFragment mSessionFragment = null;
    private ContactsFragment mFriendFragment = null;
    /**
     * Starts at -1, so the first switchTab never takes the early return and always commits.
     */
    private int mSelect = -1;
    private int t4, t11;

    /**
     * Passes the clicked label's view id, not a TAB_ constant, to switchTab.
     */
    private View.OnClickListener mTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchTab(v.getId());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        t4 = ThemeUtil.getTextColor(getActivity(), R.attr.t_4);
        t11 = ThemeUtil.getTextColor(getActivity(), R.attr.t_11);

        mSessionTab = (TextView) view.findViewById(R.id.session);
        mFriendTab = (TextView) view.findViewById(R.id.friend);

        // Must come after both labels are looked up, because switchTab restyles them through
        // setTabSelected.
        switchTab(R.id.session);

        mSessionTab.setOnClickListener(mTabListener);
        mFriendTab.setOnClickListener(mTabListener);
        setTabSelected(TAB_SESSION);
    }

    public void onMsgReceive(Intent data) {
        if (mSessionFragment != null) {
            mSessionFragment.onMsgReceive(data);
        }
    }

    public int getAnnouncementNum() {
        // Gives 0 until the session child has been created.
        return mSessionFragment != null ? mSessionFragment.getAnnouncementNum() : 0;
    }

    private void switchTab(int tab) {
        // On the first call both children are added to the same container, unless the child
        // manager already restored them under their tags. After that they are
        // only shown or hidden, so neither is recreated when the tab changes.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mSessionFragment == null) {
            mSessionFragment = (SessionFragment) getChildFragmentManager().findFragmentByTag(getString(R.string.message));
        }
        if (mFriendFragment == null) {
            mFriendFragment = (ContactsFragment) getChildFragmentManager().findFragmentByTag(getString(R.string.friend));
        }
        if (mSessionFragment == null) {
            mSessionFragment = new SessionFragment();
            fragmentTransaction.add(R.id.fragment, mSessionFragment, getString(R.string.message));
        }
        if (mFriendFragment == null) {
            mFriendFragment = new ContactsFragment();
            fragmentTransaction.add(R.id.fragment, mFriendFragment, getString(R.string.friend));
        }

        // Any id other than R.id.session selects the friend tab. The event is logged before the
        // early return, so it is recorded even when the tab already shown is tapped again.
        if (tab == R.id.session) {
            MtaAgent.onItemEvent(getActivity(), "d_zybtj_message", "message_list");
            // By the time mSelect matches, an earlier call has already set both fields, so the
            // transaction dropped here contains no adds.
            if (mSelect == TAB_SESSION) {
                return;
            }
            setTabSelected(TAB_SESSION);
            fragmentTransaction.show(mSessionFragment);
            fragmentTransaction.hide(mFriendFragment);
        } else {
            MtaAgent.onItemEvent(getActivity(), "d_zybtj_message", "message_friendlist");
            if (mSelect == TAB_FRIEND) {
                return;
            }
            setTabSelected(TAB_FRIEND);
            fragmentTransaction.show(mFriendFragment);
            fragmentTransaction.hide(mSessionFragment);
        }
        // commitAllowingStateLoss lets this run even after the host's state has been saved, at the
        // cost that the change may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored once the fragment is detached; REQCODE_REFRESH goes to the session
        // child and 105 goes to the friend child.
        if(isAdded()) {
            switch (requestCode) {
                case REQCODE_REFRESH:
                    if (mSessionFragment != null) {
                        mSessionFragment.refreshTips(data);
                    }
                    break;
                case 105:
                    if (mFriendFragment != null) {
                        mFriendFragment.fetchDataList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The chosen tab gets the _s background and t_20 text colour, and the other gets _d and t_11,
     * with one TypedValue reused for both lookups. Any value other than the two TAB_ constants
     * only stores mSelect.
     */
    private void setTabSelected(int select) {
        mSelect = select;
        TypedValue value = new TypedValue();
        if (mSelect == TAB_SESSION) {
            mSessionTab.setBackgroundResource(R.drawable.top_left_label_s);
            mFriendTab.setBackgroundResource(R.drawable.top_right_label_d);
            ThemeUtil.setTextColor(R.attr.t_20, value, mSessionTab);
            ThemeUtil.setTextColor(R.attr.t_11, value, mFriendTab);

        } else if (TAB_FRIEND == mSelect) {
            mSessionTab.setBackgroundResource(R.drawable.top_left_label_d);
            mFriendTab.setBackgroundResource(R.drawable.top_right_label_s);
            ThemeUtil.setTextColor(R.attr.t_11, value, mSessionTab);
            ThemeUtil.setTextColor(R.attr.t_20, value, mFriendTab);

        }
    }

    /**
     * Children that have not been created yet are skipped.
     */
    public void onThemeChanged() {
        if (mSessionFragment != null) {
            mSessionFragment.onThemeChanged();
        }
        if (mFriendFragment != null) {
            mFriendFragment.onThemeChanged();
        }

    }
}
