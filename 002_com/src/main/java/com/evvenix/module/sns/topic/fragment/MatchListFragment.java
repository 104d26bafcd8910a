/*
 * Shows a paged list of dated match sections in a pinned-header list and opens a match when one of
 * its rows is tapped. MatchDao sends the requests and reports back to this fragment, which is its
 * listener. Request id 100 carries schedule pages into updateList, and id 101, sent only when
 * APP_NAME is "lol", decides whether favAttention is shown. onStart, onSuccess and onError switch
 * a ViewAnimator between its children. mPage is the shared paging cursor: each fetch sends it,
 * updateList advances it after a non-empty page, and the retry view resets it to 0.
 */
package com.evvenix.module.sns.topic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.match.MatchListBean;
import com.evvenix.module.sns.match.MatchListViewAdapter;
import com.evvenix.module.sns.topic.MatchDao;
import com.evvenix.module.sns.topic.bean.MatchIsShowAttention;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pinnedheaderlistview.OverScrollListView;
import com.evvenix.support.lib.pinnedheaderlistview.PinnedHeaderListView;
import com.evvenix.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchListFragment extends BaseFragment implements IRequestStatusListener {
	public static final String TAG = "MatchListActivity";
	
	/**
	 * updateList clears this list only when mPage is 0 and otherwise appends to it, then notifies
	 * the adapter; item clicks index into it by section and position.
	 */
	private ArrayList<MatchListBean.MatchScheduleListItemBean> mScheduleList = new ArrayList<MatchListBean.MatchScheduleListItemBean>();
	private PinnedHeaderListView mListView;
	private TextView favAttention;
	private View header;
    private View footer;
    private MatchDao mMatchDao;
    private MatchListViewAdapter mMatchListViewAdapter;
    /**
     * Read both when a fetch is sent and when its reply arrives, so a reply counts as a first page
     * only if mPage is still 0 at that moment.
     */
    private int mPage = 0;
    
   
    private ViewAnimator mViewAnimator;
    private View mLoadingView;
    private View mRetryView; 
    private View mRootView;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_match_list, container,false);
		initView();
		return mRootView;
	}
    
    private void initView() {
    	mMatchDao = new MatchDao();
		mMatchDao.setListener(this);
		header = getActivity().getLayoutInflater().inflate(R.layout.match_schedule_list_header, null);
        header.findViewById(R.id.vg_header_container).setVisibility(View.GONE);
        footer = getActivity().getLayoutInflater().inflate(R.layout.match_schedule_list_footer, null);
        
        mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.global_empty_loading, null);
        mRetryView = getActivity().getLayoutInflater().inflate(R.layout.global_retry_loading, null);
        mViewAnimator = (ViewAnimator) mRootView.findViewById(R.id.animator_container);
        // These views are added after whatever the layout already holds. The indices 1, 2 and 3
        // used later mean loading, retry and empty only while the layout puts exactly one child in
        // the animator.
        mViewAnimator.addView(mLoadingView);
        mViewAnimator.addView(mRetryView);
        View emptyView = EmptyViewUtils.getEmptyView(getContext(),ThemeUtil.isNight()?R.drawable.square_no_attention_night:R.drawable.square_no_attention,"收藏些什么吧\n" + "为了那一瞬间的触动");
        mViewAnimator.addView(emptyView);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Resetting to 0 makes the reply replace the list instead of appending to it.
            	mPage = 0;
                fetchMatchScheduelData(false);
            }
        });
        
        favAttention = (TextView) mRootView.findViewById(R.id.fa_not_use);
        mListView = (PinnedHeaderListView) mRootView.findViewById(R.id.pinned_listview);
       
        mListView.setPullToRefreshHeaderView(header);
        mListView.setPullToLoadMoreFooterView(footer);
        mMatchListViewAdapter = new MatchListViewAdapter(mScheduleList,getContext());
        mListView.setAdapter(mMatchListViewAdapter);
        mListView.setOnRefreshListener(new OverScrollListView.OnRefreshListener() {

            @Override
            public void onRefreshAnimationEnd() {

            }

            @Override
            public void onRefresh(Object header) {
            	// Pull-to-refresh only ends the gesture; it sends no request, so the list is not
            	// reloaded.
            	mListView.finishRefreshing();
            }
        });

        mListView.setOnLoadMoreListener(new OverScrollListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchMatchScheduelData(true);
            }
        });
        
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            	
            	// section picks the day entry in mScheduleList and position picks the match inside
            	// it; a tap whose match_id is empty does nothing.
            	String match_id =  mScheduleList.get(section).getMatch().get(position).getMatch_id();

            	if (!TextUtils.isEmpty(match_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("match_id", match_id);
                    AppEngine.getInstance().getGuessHelper().gotoExternalPage(getActivity(), 2, bundle);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });
        
        fetchMatchScheduelData(false);
        // With any other APP_NAME, request 101 is never sent, so favAttention keeps whatever
        // visibility the layout gives it.
        if(GlobalDefine.APP_NAME.equals("lol")) {
        	fetchMatchAttention();
        }
    }
    
    private void fetchMatchScheduelData(boolean isLoadMore) {
    	HashMap<String, String> hashMap = new HashMap<>();
    	hashMap.put("params[page]", String.valueOf(mPage));
    	hashMap.put("params[game]", GlobalDefine.APP_NAME);
        // The page sent is mPage at call time. Id 100 routes the reply to updateList. Only a first
        // page may come from the cache; a further page is always asked for.
        mMatchDao.getFavMatchList(hashMap, 100, !isLoadMore);
    }
    
    private void fetchMatchAttention(){
    	HashMap<String, String> hashMap = new HashMap<>();
    	mMatchDao.getFavMatchAttention(hashMap, 101, false);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The adapter is only created in initView, hence the null check; the call redraws the rows
    	// from the current list.
    	if(mMatchListViewAdapter != null)
    		mMatchListViewAdapter.notifyDataSetChanged();
    }
    
	@Override
	public void onSuccess(int requestId, BaseBean data) {
		mListView.finishRefreshing();
		mListView.finishLoadingMore();
		switch (requestId) {
		case 100:
			try {
				if(data != null) {
					updateList(data);
				} else {
					// A null reply changes the view only while nothing is listed, and then it
					// shows child 2, the same child onError uses.
					if(mScheduleList.isEmpty()) {
						mViewAnimator.setDisplayedChild(2);
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			break;
		case 101:
			try {
				// A null reply or one of another type throws inside the try and is only logged;
				// the label is made visible here and never hidden again.
				MatchIsShowAttention matchIsShowAttention = (MatchIsShowAttention) data;
				if(matchIsShowAttention.isData()) {
					favAttention.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(int requestId) {
		// Shows the loading child only while the list is empty, so a load-more request keeps the
		// existing rows on screen.
		if(mScheduleList.isEmpty()) {
    		mViewAnimator.setDisplayedChild(1);
    	}
	}

	@Override
	public void onError(VolleyError error, int requestId) {
		// Runs for either request id, including the attention request, and always switches to
		// child 2 even when rows are already loaded.
		mListView.finishRefreshing();
		mListView.finishLoadingMore();
		mListView.resetLoadMoreFooterView();
    	mViewAnimator.setDisplayedChild(2);
	}
	
	private void updateList(BaseBean data) {
		MatchListBean matchListBean = (MatchListBean) data;
        if(matchListBean != null && matchListBean.getData() != null && matchListBean.getData().getList() != null) {
            // First page: old sections are dropped and load-more is switched back on, which
            // matters after an earlier empty page turned it off.
            if (mPage  == 0) {
                mScheduleList.clear();
                mListView.enableLoadMore(true);
            }

            mScheduleList.addAll(matchListBean.getData().getList());

            // An empty page marks the end: mPage stays where it is and load-more is turned off.
            // For example, pages 0 and 1 with rows leave mPage at 2, and an empty page 2 keeps it
            // at 2.
            if (matchListBean.getData().getList().isEmpty()) {
                mListView.enableLoadMore(false);
                TextView loadMore = ((TextView)footer.findViewById(R.id.tv_load_more));
                loadMore.setText("真的已经到底啦！");
            } else {
            	mPage++;
                mListView.enableLoadMore(true);
            }
            
            mMatchListViewAdapter.notifyDataSetChanged();
            locateCurrentDay(matchListBean.getData().getList());
            if(mScheduleList.isEmpty()) {
                mViewAnimator.setDisplayedChild(3);
            }
            else {
                mViewAnimator.setDisplayedChild(0);
            }
        }
	}
	
	/**
	 * Takes the title of the first is_home entry in the page just received, then searches the
	 * whole accumulated list for a section title containing it. Example: with sections of 3, 2 and
	 * 4 matches and the match in the third, headerCount is (3+1)+(2+1) = 7 and the selection is 8.
	 */
	private void locateCurrentDay(ArrayList<MatchListBean.MatchScheduleListItemBean> matchScheduleListItemBeen) {
        if(matchScheduleListItemBeen != null) {
            String isHome = null;
            for(MatchListBean.MatchScheduleListItemBean bean : matchScheduleListItemBeen) {
                if(bean.is_home()) {
                    isHome = bean.getTitle();
                    break;
                }
            }

            int length = mScheduleList.size();
            int headerCount = 0;
            // Nothing is selected when the list is empty or when no entry in the page is flagged.
            if(!(length > 0) || isHome == null) {
                return;
            }

            // each section occupies one header row plus its matches
            for(int i = 0; i < length; i ++) {
                if(mScheduleList.get(i).getTitle().contains(isHome)) {
                    mListView.setSelection(headerCount + 1);
                    return;
                }
                headerCount += mScheduleList.get(i).getMatch().size() + 1;
            }
            // No title matched, so headerCount now spans every row and the selection points one
            // past them; for sections of 3 and 2 matches that is 7 + 1 = 8.
            mListView.setSelection(headerCount + 1);
        }
	}

}
