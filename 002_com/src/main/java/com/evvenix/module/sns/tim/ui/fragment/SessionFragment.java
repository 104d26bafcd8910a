package com.evvenix.module.sns.tim.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.MessageBean;
import com.evvenix.bean.MessageListBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.MessageDao;
import com.evvenix.module.sns.topic.activity.MessageAssistantActivity;
import com.evvenix.module.sns.topic.activity.TopicTipListActivity;
import com.evvenix.module.sns.topic.fragment.MessageFragment;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The message tab's session list (MessageFragment's first sub-tab): the user's message groups
 * (messagegroup.mixed_list), the notifications and the assistant's announcements, each with its
 * latest message and how many are unread. A group opens its page for
 * MessageFragment.REQCODE_REFRESH, whose return (refreshTips) loads the groups again; a long press
 * clears a group at the server (its truncate call); the header ignores all that is unread
 * (messagegroup.ignore). The push's unread broadcast (onMsgReceive) sets the counts. When the list
 * itself learns the counts it tells the main screen their total (the broadcast of action = the
 * package name that MainActivity's receiver reads, with unReadNumFromIm). Signed out, it asks
 * nothing, holds no groups (the main screen is told 0) and shows the sign-in prompt, as the friend
 * list beside it does; once signed in, the groups load.
 */
public class SessionFragment extends AbstractListFragment<MessageListBean> implements IRequestStatusListener,
        IPullToRefreshRetryListener {
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_ANNOUNCEMENT = "announcement";
    private static final int REQUEST_GROUPS = 100;
    private static final int REQUEST_IGNORE = 101;
    private static final int REQUEST_CLEAR = 102;

    private MessageDao mMessageDao;
    private MessageListBean mGroups;
    private SessionListAdapter mAdapter;
    private TextView mIgnore;
    private View mUnLoginLayout;

    /** The friend list's layout (ContactsFragment): the list, or the sign-in prompt. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        mLoadingView = inflater.inflate(R.layout.global_empty_loading, null);
        mRetryView = inflater.inflate(R.layout.global_retry_loading, null);
        buildLayout(view);
        mUnLoginLayout = view.findViewById(R.id.unloginLayout);
        ((TextView) view.findViewById(R.id.reLoginTv)).setText(R.string.message_login_tip);
        view.findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(getActivity(),
                        TopicHelper.EXTERNAL_PAGE_LOGIN, null, 105);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMessageDao = new MessageDao();
        mMessageDao.setListener(this);
        mPullRefreshListView.removeFooter();
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.session_list_header, getListView(), false);
        mIgnore = (TextView) header.findViewById(R.id.session_ignore);
        mIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageDao.getIgnoreMessages(new HashMap<String, String>(), REQUEST_IGNORE);
            }
        });
        getListView().addHeaderView(header, null, false);
        mAdapter = new SessionListAdapter();
        getListView().setAdapter(mAdapter);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - getListView().getHeaderViewsCount();
                if (mGroups == null || index < 0 || index >= mGroups.getSize()) {
                    return false;
                }
                confirmClear(index);
                return true;
            }
        });
        fetchGroups();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            fetchGroups();
        }
    }

    /** Back from the sign-in page, or signed out in the meantime: the groups, or the prompt. */
    @Override
    public void onResume() {
        super.onResume();
        if (AppEngine.getInstance().getUserInfoHelper().isLogin() == (mUnLoginLayout.getVisibility() == View.VISIBLE)) {
            fetchGroups();
        }
    }

    private void fetchGroups() {
        boolean login = AppEngine.getInstance().getUserInfoHelper().isLogin();
        mUnLoginLayout.setVisibility(login ? View.GONE : View.VISIBLE);
        mPullRefreshListView.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            mMessageDao.getMessageList(new HashMap<String, String>(), REQUEST_GROUPS, false);
        } else if (mGroups != null) {
            // signed out: the last account's groups go, and the main screen is told 0
            mGroups = null;
            mAdapter.notifyDataSetChanged();
            sendUnreadNum();
        }
    }

    private void confirmClear(final int index) {
        final MessageBean group = mGroups.getItem(index);
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.message_clear_confirm, group.getTitle()))
                .setNegativeButton(R.string.negative_button, null)
                .setPositiveButton(R.string.message_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageDao.delMessages(new HashMap<String, String>(), REQUEST_CLEAR, index, group.getType());
                    }
                }).show();
    }

    /**
     * The unread counts of the push's broadcast (as TipsMessagePushReceiverHelper sends it): a count
     * that is missing or not a number leaves its group as it is, and so does an announcement count of
     * 0, for which the main screen takes getAnnouncementNum (the count this list holds).
     */
    public void onMsgReceive(Intent data) {
        if (data == null || mGroups == null) {
            return;
        }
        MessageBean notification = group(TYPE_NOTIFICATION);
        MessageBean announcement = group(TYPE_ANNOUNCEMENT);
        try {
            int notificationNum = Integer.parseInt(data.getStringExtra("notificationNum"));
            if (notification != null) {
                notification.setNum(notificationNum);
            }
        } catch (Exception e) {
            // no notification count in this broadcast
        }
        try {
            int announcementNum = Integer.parseInt(data.getStringExtra("announcementNum"));
            if (announcementNum > 0 && announcement != null) {
                announcement.setNum(announcementNum);
            }
        } catch (Exception e) {
            // no announcement count in this broadcast
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The unread announcements (0 before the groups have loaded). */
    public int getAnnouncementNum() {
        MessageBean announcement = group(TYPE_ANNOUNCEMENT);
        return announcement == null ? 0 : announcement.getNum();
    }

    /** A page that a group opened has returned: what it read is recorded at the server, so the groups load again. */
    public void refreshTips(Intent data) {
        if (isAdded()) {
            fetchGroups();
        }
    }

    private MessageBean group(String type) {
        if (mGroups != null) {
            for (MessageBean group : mGroups.getData()) {
                if (type.equals(group.getType())) {
                    return group;
                }
            }
        }
        return null;
    }

    /** Tells the main screen how many messages are unread in all. */
    private void sendUnreadNum() {
        int total = 0;
        for (int i = 0; mGroups != null && i < mGroups.getSize(); i++) {
            total += mGroups.getItem(i).getNum();
        }
        Intent intent = new Intent(AndroidApiUtils.getPackageName(getActivity()));
        intent.setPackage(AndroidApiUtils.getPackageName(getActivity()));
        intent.putExtra("isUpData", true);
        intent.putExtra("unReadNumFromIm", String.valueOf(total));
        getActivity().sendBroadcast(intent);
    }

    @Override
    public MessageListBean getList() {
        return mGroups;
    }

    @Override
    protected void loadNewMsg() {
        fetchGroups();
    }

    @Override
    protected void loadOldMsg() {
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        String type = mGroups.getItem(position).getType();
        Class page = TYPE_NOTIFICATION.equals(type) ? TopicTipListActivity.class
                : TYPE_ANNOUNCEMENT.equals(type) ? MessageAssistantActivity.class : null;
        if (page != null) {
            // the parent's request, so that its onActivityResult hands the return on to refreshTips
            getParentFragment().startActivityForResult(new Intent(getActivity(), page), MessageFragment.REQCODE_REFRESH);
        }
    }

    @Override
    public void onStart(int requestCode) {
        if (requestCode == REQUEST_GROUPS && mGroups == null) {
            mPullRefreshListView.onStart(mLoadingView, "0");
        }
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean) {
        if (!isAdded()) {
            return;
        }
        if (requestCode == REQUEST_GROUPS) {
            mPullRefreshListView.onRefreshComplete();
            if (bean == null) {
                onError(null, requestCode);
                return;
            }
            mPullRefreshListView.clearEmptyView();
            mGroups = (MessageListBean) bean;
        } else if (mGroups == null) {
            return;
        } else if (requestCode == REQUEST_IGNORE) {
            for (MessageBean group : mGroups.getData()) {
                group.setNum(0);
            }
        } else if (requestCode == REQUEST_CLEAR && bean != null && bean.getParams() instanceof Integer) {
            MessageBean group = mGroups.getItem((Integer) bean.getParams());
            group.setNum(0);
            group.setText(null);
            group.setCreate_time(null);
        }
        mAdapter.notifyDataSetChanged();
        sendUnreadNum();
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        if (!isAdded()) {
            return;
        }
        if (requestCode == REQUEST_GROUPS) {
            if (mGroups == null) {
                mPullRefreshListView.onFailure(mRetryView, this, "0");
            }
            mPullRefreshListView.onRefreshComplete();
        } else {
            ToastUtil.showToast(getActivity(), error != null && !TextUtils.isEmpty(error.getMessage())
                    ? error.getMessage() : getString(R.string.message_operate_fail));
        }
    }

    @Override
    public void onRequestRetry() {
        fetchGroups();
    }

    @Override
    public void onRequestLoadMoreRetry() {
    }

    public void onThemeChanged() {
        if (mAdapter == null) {
            return;
        }
        onThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_3, getView());
        ThemeUtil.setTextColor(R.attr.t_2, (TextView) getView().findViewById(R.id.reLoginTv));
        ThemeUtil.setTextColor(R.attr.t_4, (TextView) getView().findViewById(R.id.loginBtn));
        ThemeUtil.setTextColor(R.attr.t_5, mIgnore);
        mAdapter.notifyDataSetChanged();
    }

    /** A group's row: its title, latest message and time, and its unread count when there is one. */
    private class SessionListAdapter extends AbstractAppListAdapter<MessageBean> {

        SessionListAdapter() {
            super(getActivity(), new ArrayList<MessageBean>());
        }

        @Override
        public int getCount() {
            return mGroups == null ? 0 : mGroups.getSize();
        }

        @Override
        public MessageBean getItem(int position) {
            return mGroups.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.session_list_item, parent, false);
            }
            MessageBean group = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.session_title);
            TextView text = (TextView) convertView.findViewById(R.id.session_text);
            TextView time = (TextView) convertView.findViewById(R.id.session_time);
            TextView num = (TextView) convertView.findViewById(R.id.session_num);
            title.setText(group.getTitle());
            text.setText(TextUtils.isEmpty(group.getText()) ? getString(R.string.message_none) : group.getText());
            time.setText(TextUtils.isEmpty(group.getCreate_time()) ? "" : DateUtils.newFriendlyTime(group.getCreate_time()));
            num.setText(String.valueOf(group.getNum()));
            num.setVisibility(group.getNum() > 0 ? View.VISIBLE : View.GONE);
            ThemeUtil.setTextColor(R.attr.t_1, title);
            ThemeUtil.setTextColor(R.attr.t_2, text, time);
            ThemeUtil.setBackGroundColor(R.attr.b_2, convertView);
            return convertView;
        }
    }
}
