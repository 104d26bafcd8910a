package com.evvenix.task.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.task.R;
import com.evvenix.task.bean.AccessTaskBean;
import com.evvenix.task.bean.MobileTaskDetailBean;
import com.evvenix.task.bean.ReWardDetailBean;
import com.evvenix.task.bean.TaskAdvertListBean;
import com.evvenix.task.dao.TaskDao;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * A promoted game's task (extra game_id; is_tips when a push opened it): what to do and its reward;
 * the user takes the task, then its reward. Each reward taken counts in the preferences "reward"
 * (reward_count), which open the task centre's reminder switch.
 */
public class TaskDetailActivity extends BaseActivity implements IRequestStatusListener, View.OnClickListener {
    private static final String TAG = "TaskDetailActivity";
    private static final int DETAIL = 1;
    private static final int TAKE = 2;
    private static final int REWARD = 3;
    private TaskDao mTaskDao;
    private String mGameId;
    private boolean mIsTips;
    private TaskAdvertListBean.TaskAdvertDetailBean mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        setActionBar();
        mGameId = getIntent().getStringExtra("game_id");
        mIsTips = getIntent().getBooleanExtra("is_tips", false);
        findViewById(R.id.task_action).setOnClickListener(this);
        mTaskDao = new TaskDao(this);
        mTaskDao.setListener(this);
        mTaskDao.getTaskDetailData(params(), DETAIL, TAG);
    }

    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[mobileGameId]", mGameId);
        return params;
    }

    @Override
    public void onBackPressed() {
        getuiJump(mIsTips);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        mTaskDao.onDestroy(TAG);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (mTask == null) {
            return;
        }
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, 0, null);
        } else if ("0".equals(mTask.getState())) {
            mTaskDao.getTask(params(), TAKE, TAG);
        } else if ("1".equals(mTask.getState())) {
            mTaskDao.getReward(params(), REWARD, TAG);
        }
    }

    private void showTask(TaskAdvertListBean.TaskAdvertDetailBean task) {
        mTask = task;
        setTitle(task.getName());
        ImageView icon = (ImageView) findViewById(R.id.task_icon);
        icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(task.getIcon(), icon);
        ((TextView) findViewById(R.id.task_title)).setText(task.getName());
        ((TextView) findViewById(R.id.task_desc)).setText(task.getDesc());
        ((TextView) findViewById(R.id.task_state)).setText("+" + task.getReward());
        TextView action = (TextView) findViewById(R.id.task_action);
        action.setVisibility(View.VISIBLE);
        action.setText("0".equals(task.getState()) ? R.string.task_take
                : "1".equals(task.getState()) ? R.string.task_get_reward : R.string.task_rewarded);
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean data) {
        TaskAdvertListBean.TaskAdvertDetailBean task = null;
        if (data instanceof MobileTaskDetailBean) {
            task = ((MobileTaskDetailBean) data).getData();
        } else if (data instanceof AccessTaskBean) {
            task = ((AccessTaskBean) data).getData();
        } else if (data instanceof ReWardDetailBean) {
            task = ((ReWardDetailBean) data).getData();
        }
        if (task == null) {
            ToastUtil.showToast(this, "任务加载失败");
            return;
        }
        if (requestType == REWARD) {
            SharedPreferences prefs = getSharedPreferences("reward", Context.MODE_PRIVATE);
            prefs.edit().putInt("reward_count", prefs.getInt("reward_count", 0) + 1).commit();
            ToastUtil.showToast(this, "获得" + task.getReward());
        }
        showTask(task);
    }

    @Override
    public void onError(VolleyError error, int requestType) {
        ToastUtil.showToast(this, error.getMessage() == null ? "任务加载失败" : error.getMessage());
    }
}
