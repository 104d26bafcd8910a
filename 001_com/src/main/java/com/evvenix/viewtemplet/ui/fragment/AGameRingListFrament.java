/*
 * Shows a paged list of rings fetched through ViewTempletDao, plays a tapped ring with a
 * MediaPlayer, and can register a ring's file as the device's ringtone, notification or alarm
 * sound. onViewCreated sends the first request, and each page comes back under request code 100
 * through onStart and then onSuccess or onError. In onSuccess a lastId of "0" replaces the list,
 * while any other lastId appends to it. The click callbacks change the rows' isPlayState and
 * isShowOperate flags and then call notifyDataSetChanged on MoreRingListAdapter. The current
 * player is held in mediaPlayer, and stopping, hiding or refreshing releases it and returns the
 * playing row to "0".
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.viewtemplet.RingFileUtils;
import com.evvenix.viewtemplet.adapter.MoreRingListAdapter;
import com.evvenix.viewtemplet.bean.RingListBean;
import com.evvenix.viewtemplet.listener.IRingClickListener;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.evvenix.viewtemplet.ui.dialog.RingDescDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Description: 铃声界面
 *
 */
public class AGameRingListFrament extends AbstractListFragment<RingListBean>
		implements IPullToRefreshRetryListener, IRequestStatusListener,
		IRingClickListener {

	/**
	 * Role id from the arguments; only when it is non-empty is it sent as params[generalId].
	 */
	private String mRoleId;
	private ViewTempletDao mViewTempletDao;
	/** 铃声列表 **/
	private RingListBean mRingListBean;
	/**
	 * Supplies the api value of every request; when it is null, onViewCreated creates no DAO and
	 * sends no request.
	 */
	private ViewTempletListBean.ViewTemplet mViewTemplet;
	private MediaPlayer mediaPlayer = null;
	private String[] selArrays = { "设为来电铃声", "设为通知铃声", "设为闹钟铃声" };
	private MoreRingListAdapter mMoreRingListAdapter;

	/**
	 * Row index the current or last player was made for; the play toggle and resetPlayState both
	 * read it.
	 */
	private int mPlayPos;
	private int pos;
	private boolean isLoadMore = true;

	/**
	 * Argument key for an optional tag id, which initRingList sends as params[tagId] when it is
	 * non-empty.
	 */
	public static final String KEY_RING_TAG_ID = "KEY_RING_TAG_IDKEY_RING_TAG_ID";

	private String tagId;

	public RingListBean getList() {
		return mRingListBean;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mRoleId = bundle.getString("VIEWTEMPLET_PARAM_ID");
			mViewTemplet = (ViewTempletListBean.ViewTemplet) bundle
					.getParcelable("VIEWTEMPLET");
			tagId = bundle.getString(KEY_RING_TAG_ID);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initRingList dereferences both mViewTemplet and mViewTempletDao, so the first request is
		// sent only once both exist, with true so the DAO may use its cache.
		if (mViewTemplet != null) {
			mViewTempletDao = new ViewTempletDao(getActivity());
			mViewTempletDao.setListener(this);
			initRingList(true);
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(getActivity());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void buildListAdapter() {
		if (mRingListBean != null) {
			// An empty first page removes the footer, turns off load-more and shows the empty
			// view. The adapter is set over the list either way, so no earlier rows stay visible.
			if (mRingListBean.getData().isEmpty()) {
				mPullRefreshListView.removeFooter();
				isLoadMore = false;
				mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(
						getActivity(), R.drawable.empty_icon__4, getString(R.string.role_ring_empty)));
			}
			mMoreRingListAdapter = new MoreRingListAdapter(getActivity(),
					mRingListBean.getData(), this);
			getListView().setAdapter(mMoreRingListAdapter);
		}
	}

	@Override
	protected void initTitle(View view) {
	}

	@Override
	protected void loadNewMsg() {
		// A lastId of "0" marks a first-page request, so onSuccess replaces the list instead of
		// appending to it.
		mLastId = "0";
		// The new list changes the row indexes, so the player tied to an old row is released
		// before the request.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		initRingList(false);
	}

	@Override
	protected void loadOldMsg() {
		mPullRefreshListView.showFooterView();
		// The id of the last loaded item is the paging cursor, so the list must be non-null and
		// non-empty here.
		// isLoading is set in onStart and cleared in onSuccess or onError, so only one page
		// request is in flight.
		if (!isLoading) {
			// For example, with 20 rows loaded the id of row 19 becomes lastId and the next page
			// follows it.
			mLastId = mRingListBean.getData().get(mRingListBean.getSize() - 1).getId();
			initRingList(false);
		}

	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position,
			long id) {

	}

	/**
	 * Builds the parameters from lastId, the optional tagId and the optional roleId and asks the
	 * DAO for request code 100. Requires mViewTempletDao and mViewTemplet to be set, as
	 * onViewCreated does.
	 */
	public void initRingList(boolean isUseCache) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("params[lastId]", mLastId);
		params.put("params[type]", "2");
		if (!TextUtils.isEmpty(tagId)) {
			params.put("params[tagId]", tagId);
		}
		if (!TextUtils.isEmpty(mRoleId)) {
			params.put("params[generalId]", mRoleId);
			// Both branches send the same api value; only generalId depends on the role id.
			params.put("api", mViewTemplet.getApi());
		} else {
			params.put("api", mViewTemplet.getApi());
		}
		mViewTempletDao.getRingOrImageWallList(params, 100, isUseCache);
	}

	/**
	 * 设置来电铃声
	 */
	public void setMyRingtone(String path, String title) {
		// Registers the file in MediaStore flagged as a ringtone only, then makes that entry the
		// default ringtone.
		File sdfile = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());

		Uri newUri = null;
		// Deleting any row with the same DATA path first keeps repeated setting from adding
		// duplicate media entries. If delete or insert throws, newUri stays null and neither the
		// default nor the toast happens.
		try {
			getActivity().getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { sdfile.getAbsolutePath() });
			newUri = getActivity().getContentResolver().insert(uri, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
					RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(getActivity().getApplicationContext(), "设置来电铃声成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps as setMyRingtone, but the entry is flagged as a notification sound and set as the
	 * default notification.
	 */
	public void setMyNotification(String path, String title) {
		File sdfile = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());

		Uri newUri = null;
		try {
			getActivity().getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { sdfile.getAbsolutePath() });
			newUri = getActivity().getContentResolver().insert(uri, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
					RingtoneManager.TYPE_NOTIFICATION, newUri);
			Toast.makeText(getActivity().getApplicationContext(), "设置通知铃声成功！",
					Toast.LENGTH_SHORT).show();
			System.out.println("setMyNOTIFICATION-----提示音");
		}
	}

	/**
	 * Same steps again, with the entry flagged as an alarm and set as the default alarm sound.
	 */
	public void setMyAlarm(String path, String title) {
		File sdfile = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());

		Uri newUri = null;
		try {
			getActivity().getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { sdfile.getAbsolutePath() });
			newUri = getActivity().getContentResolver().insert(uri, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
					RingtoneManager.TYPE_ALARM, newUri);
			Toast.makeText(getActivity().getApplicationContext(), "设置闹钟铃声成功！",
					Toast.LENGTH_SHORT).show();
			System.out.println("setMyNOTIFICATION------闹铃音");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen stops playback and returns the row to "0", so it is not shown as
		// playing afterwards.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			resetPlayState();
		}
	}

	/**
	 * Sets the row at mPlayPos back to "0"; the bounds check keeps an index left from a replaced
	 * or shorter list from throwing.
	 */
	private void resetPlayState() {
		if (mRingListBean != null && mRingListBean.getData() != null
				&& mPlayPos < mRingListBean.getData().size()) {
			mRingListBean.getData().get(mPlayPos).isPlayState = "0";
			if (mMoreRingListAdapter != null) {
				mMoreRingListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Called from the preparing thread, so the cleanup is posted to the main looper, where
	 * mediaPlayer and the rows are otherwise changed.
	 */
	private void onPrepareFailed(final MediaPlayer player) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A later tap may already have replaced mediaPlayer, so only the player that
				// failed is released and a newer one keeps playing.
				if (mediaPlayer == player) {
					player.release();
					mediaPlayer = null;
					resetPlayState();
				}
			}
		});
	}

	@Override
	public void onRequestRetry() {
		// Asks again with the current lastId, so a failed first page is requested again.
		initRingList(false);

	}

	@Override
	public void onRequestLoadMoreRetry() {
		// Asks again with the current lastId, so the same next page is requested again.
		initRingList(false);

	}

	@Override
	public void onSuccess(int requestCode, BaseBean baseBean) {
		// Responses that arrive after the fragment is detached are ignored.
		if (isAdded()) {
			switch (requestCode) {
			case 100:
				// With no list yet, the response becomes the list and the adapter is built from
				// it.
				if (mRingListBean == null) {
					mRingListBean = (RingListBean) baseBean;
					if (mRingListBean == null) {
						return;
					}
					mPullRefreshListView.removeFooter();
					buildListAdapter();
				} else if (baseBean != null) {
					// A refresh replaces the whole list and rebuilds the adapter.
					if ("0".equals(mLastId)) {
						mRingListBean = (RingListBean) baseBean;
						mPullRefreshListView.removeFooter();

						buildListAdapter();
					} else {
						// For a next page, an empty result shows the no-more footer. So does a
						// short one: with list_size 20, 12 rows are appended and no-more is shown,
						// while 20 rows remove the footer so loading can continue.
						if (((RingListBean) baseBean).getData().isEmpty()) {
							mPullRefreshListView.showNoMoreFooterView();
						} else {
							if (((RingListBean) baseBean).getData().size() < baseBean.getList_size()) {
								mPullRefreshListView.showNoMoreFooterView();
							} else {
								mPullRefreshListView.removeFooter();
							}
							mRingListBean.getData().addAll(((RingListBean) baseBean).getData());
							mMoreRingListAdapter.notifyDataSetChanged();
						}
					}
				}
				// Ends the pull animation and clears isLoading so a later loadOldMsg may request
				// again.
				mPullRefreshListView.onRefreshComplete();
				isLoading = false;
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onStart(int requestCode) {
		// Every request of code 100 sets this, but only the first load, when no list exists yet,
		// shows the loading view.
		isLoading = true;
		switch (requestCode) {
		case 100:
			if (getList() == null) {
				mPullRefreshListView.onStart(mLoadingView, "0");
			}
			break;
		default:
			break;
		}
	}
	private boolean isLoading;

	@Override
	public void onError(VolleyError error, int requestCode) {
		// Clearing isLoading lets a later loadOldMsg try again; the failure view gets this
		// fragment as its retry listener.
		isLoading = false;
		switch (requestCode) {
		case 100:
			mPullRefreshListView.onFailure(mRetryView, this, mLastId);
			break;
		default:
			break;
		}
	}

	private void showDescDialog(RingListBean.RingMasterModel data) {
		RingDescDialog ringDescDialog = new RingDescDialog(getActivity(),
				data);
		ringDescDialog.showAtLocation(mPullRefreshListView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onLayoutClick(int pos) {
		// Only a row with a non-empty description opens the dialog.
		if (mRingListBean != null
				&& mRingListBean.getData() != null
				&& mRingListBean.getData().get(pos) != null
				&& !TextUtils
				.isEmpty(mRingListBean.getData().get(pos).getDescription())) {
			showDescDialog(mRingListBean.getData().get(pos));
		}
	}

	@Override
	public void onRingSetClick(int pos) {
		// 先收起所有条目的操作栏
		if (mRingListBean != null) {
			// Clears every row's operate bar first, so at most one row shows it after this call.
			for (int i = 0; i < mRingListBean.getData().size(); i++) {
				mRingListBean.getData().get(i).isShowOperate = false;
			}
		}
		if (mRingListBean != null && mRingListBean.getData() != null
				&& mRingListBean.getData().get(pos) != null) {
			if (mRingListBean.getData().get(pos).isShowOperate) {
				mRingListBean.getData().get(pos).isShowOperate = false;
			} else {
				mRingListBean.getData().get(pos).isShowOperate = true;
			}

		}
		mMoreRingListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRingPlayClick(final int pos) {

		// Tapping a different row drops the old player; a tap on the same row keeps it so the tap
		// can pause or resume.
		if (mPlayPos != pos && mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;

		}
		if (pos < mRingListBean.getData().size()) {
			mPlayPos = pos;
			// Calls RingFileUtils.getFile off the UI thread with the same arguments the set-as
			// actions use.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (mRingListBean != null
							&& mRingListBean.getData() != null
							&& pos < mRingListBean.getData().size()) {
						RingFileUtils.getFile(mRingListBean.getData().get(pos)
								.getResource_path(), 1);
					}
				}
			}).start();
			final String path = mRingListBean.getData().get(pos)
					.getResource_path();

			// Only the tapped row may show a play state, so every other row goes to "0".
			for (int i = 0; i < mRingListBean.getData().size(); i++) {
				if (i != mPlayPos) {
					mRingListBean.getData().get(i).isPlayState = "0";
				}
			}
			// A same-row tap with a live player turns "0" into "2", and the block below starts it.
			// "2" becomes "0" and the player pauses. With no player, "0" becomes "1" until
			// onPrepared sets "2".
			if ("0".equals(mRingListBean.getData().get(pos).isPlayState)) {
				if (mediaPlayer != null) {
					mRingListBean.getData().get(pos).isPlayState = "2";
				} else {
					mRingListBean.getData().get(pos).isPlayState = "1";
				}
			} else if ("2".equals(mRingListBean.getData().get(pos).isPlayState)) {
				mRingListBean.getData().get(pos).isPlayState = "0";
			}
			mMoreRingListAdapter.notifyDataSetChanged();
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
			}
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				// The local player lets the preparing thread and onPrepareFailed refer to this
				// instance even if mediaPlayer is later replaced.
				final MediaPlayer player = mediaPlayer;
				// setDataSource and prepare block, so they run off the UI thread, and playback
				// starts from onPrepared. A failed source releases the player and resets the row.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							player.setDataSource(path);
							player.prepare();
						} catch (IOException e) {
							e.printStackTrace();
							onPrepareFailed(player);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}

					}
				}).start();

				// When the ring ends, the row captured as pos returns to "0", unless the list has
				// shrunk below pos.
				mediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								if (mRingListBean != null
										&& mRingListBean.getData() != null
										&& pos < mRingListBean.getData().size()) {
									mRingListBean.getData().get(pos).isPlayState = "0";
									mMoreRingListAdapter.notifyDataSetChanged();
								}
							}
						});

				// Playback starts only once prepared: the row is marked "2" and start is called,
				// and both are skipped if the list shrank below pos.
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						if (mRingListBean != null
								&& mRingListBean.getData() != null
								&& pos < mRingListBean.getData().size()) {
							mRingListBean.getData().get(pos).isPlayState = "2";
							mMoreRingListAdapter.notifyDataSetChanged();
							mediaPlayer.start();
						}
					}
				});
			}
			mMoreRingListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onRingStoneSetClick(int pos) {
		// Gets the ring's local path from RingFileUtils.getFile and registers it as the default
		// ringtone; an out-of-range pos does nothing.
		if (mRingListBean != null && mRingListBean.getData() != null
				&& pos < mRingListBean.getData().size()) {
			String title = mRingListBean.getData().get(pos).getName();
			String path = RingFileUtils.getFile("" + mRingListBean.getData().get(pos).getResource_path(), 1);
			setMyRingtone(path, title);
			hideOperateLayout(pos);
		}

	}
	/**
	 * Empty, so the set-as callbacks that call it change no row state.
	 */
	private void hideOperateLayout(int position) {
	}
	@Override
	public void onRingAlarmSetClick(int pos) {
		// Same as onRingStoneSetClick, but the file becomes the default alarm sound.
		if (mRingListBean != null && mRingListBean.getData() != null
				&& pos < mRingListBean.getData().size()) {
			String title = mRingListBean.getData().get(pos).getName();
			String path = RingFileUtils.getFile("" + mRingListBean.getData().get(pos).getResource_path(), 1);
			setMyAlarm(path, title);
			hideOperateLayout(pos);
		}
	}

	@Override
	public void onRingNotificationSetClick(int pos) {
		// Same as onRingStoneSetClick, but the file becomes the default notification sound.
		if (mRingListBean != null && mRingListBean.getData() != null
				&& pos < mRingListBean.getData().size()) {
			String title = mRingListBean.getData().get(pos).getName();
			String path = RingFileUtils.getFile("" + mRingListBean.getData().get(pos).getResource_path(), 1);
			setMyNotification(path, title);
			hideOperateLayout(pos);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// When the fragment becomes invisible, playback is released and the row reset before the
		// superclass records the new visibility.
		if (!isVisibleToUser) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
				resetPlayState();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Lets callers outside the fragment stop playback with the same release and reset that onStop
	 * performs.
	 */
	public void stopPlay() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			resetPlayState();
		}
	}
}
