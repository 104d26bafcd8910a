/*
 * Shows a pull-to-refresh list of album items under a header with a title, a cover image and a
 * search bar, loaded through ViewTempletDao with this fragment as its listener. Depending on the
 * template's api, loading starts with an alias lookup (request code 100) or straight from the
 * passed id. The lookup's first result supplies the subId and cover, and both paths lead to the
 * list request (code 101). onStart, onSuccess and onError route each callback by that request
 * code. loadNewMsg and loadOldMsg reuse the list request with mLastId as the paging cursor, "0"
 * meaning a fresh first page, and item clicks reach onAlbumItemClick, which opens a screen chosen
 * by the template's flag.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.adapter.AListViewThreeAdapter;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.bean.AListViewThreeBean;
import com.evvenix.viewtemplet.listener.IAlbumClickListener;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.evvenix.viewtemplet.ui.activity.AListViewThreeWithSearch;
import com.evvenix.viewtemplet.ui.activity.Search_CommonSearchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class AListViewThreeWithSearchFragment extends AbstractListFragment<AListViewThreeBean> implements
        IPullToRefreshRetryListener, IRequestStatusListener, IAlbumClickListener
{
    /**
     * Created in buildListAdapter; the load-more path in onSuccess only calls notifyDataSetChanged
     * on it, so a first page must have built it before any later page is appended.
     */
    private AListViewThreeAdapter mAlbumDetailListAdapter;

    /**
     * Last raw list response. It stays null until the first 101 response arrives, so onSuccess
     * uses it to tell the first load, which also wires the search bar, from later refreshes and
     * pages.
     */
    private AListViewThreeBean mAListViewThreeBean;

    /**
     * Items actually shown and returned by getList. It is created empty in onCreate, then its data
     * is replaced on a first page or refresh and extended on later pages.
     */
    private AListViewThreeBean mAListViewThreeListBean;

    /**
     * Template from the arguments: its api picks the first request in onViewCreated and its flag
     * picks the click target in onAlbumItemClick.
     */
    private ViewTempletListBean.ViewTemplet mViewTemplet;

    /**
     * Id from the arguments, sent as an alias in the lookup request or copied straight into subId
     * for the plain list path.
     */
    private String paramId;

    private ViewTempletDao mViewTempletDao;

    private View mHeadView;

    private String title;

    /**
     * Cover image URL, taken from the arguments and replaced by the alias result's picture when
     * the lookup succeeds.
     */
    private String pic;

    /**
     * Album id sent with every list request and handed to the search screen; set from paramId or
     * from the first alias result.
     */
    private String subId;

    @Override
    public AListViewThreeBean getList()
    {
        return mAListViewThreeListBean;
    }

    /**
     * Missing arguments leave the template and all params null, which onViewCreated treats as the
     * plain list path with a null subId.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mAListViewThreeListBean = new AListViewThreeBean();
        if (args != null)
        {
            mViewTemplet = args.getParcelable("VIEWTEMPLET");
            paramId = args.getString("VIEWTEMPLET_PARAM_ID");
            title = args.getString("VIEWTEMPLET_PARAM_TITLE");
            pic = args.getString("VIEWTEMPLET_PARAM_PIC");

        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The DAO must exist before any request; it calls back into this fragment's onStart,
        // onSuccess and onError.
        mViewTempletDao = new ViewTempletDao(getActivity());
        mViewTempletDao.setListener(this);
        // The header inflated in onCreateView is attached here, before buildListAdapter sets any
        // adapter.
        getListView().addHeaderView(mHeadView);
        // No footer while the first page loads; loadOldMsg adds it back when paging.
        mPullRefreshListView.removeFooter();
        // Alias templates resolve the alias first, without cache, and fetch the list from
        // onSuccess; a template whose api matches neither string starts no request here.
        if (mViewTemplet != null && "supersubject.getheaderbyalias".equals(mViewTemplet.getApi()))
        {
            initAlbumList(false);
        }
        else if (mViewTemplet == null || "supersubject.list".equals(mViewTemplet.getApi()))
        {
            subId = paramId;
            initAlbumDetailList();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent so it can be added to the list as a header view.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.hero_album_detail_header_with_search, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home navigates back and reports the item as handled; any other item is left to the
        // superclass.
        boolean child = true;
        switch (item.getItemId())
        {
        case android.R.id.home:
            ActivityUtils.goBack(getActivity());
            break;
        default:
            child = super.onOptionsItemSelected(item);
            break;
        }
        return child;
    }

    @Override
    protected void initTitle(View view)
    {

    }

    @Override
    protected void buildListAdapter()
    {
        // Either shows the empty view, or fills the header title and cover and installs a new
        // adapter over the current items.
        if (mAListViewThreeListBean != null)
        {
            if (mAListViewThreeListBean.getData() == null || mAListViewThreeListBean.getData().size() == 0)
            {
                mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(),
                        getString(R.string.album_empty)));
            }
            else
            {
                // A page shorter than getList_size reports, e.g. 5 items against 20, removes the
                // footer.
                if (mAListViewThreeListBean.getData().size() < mAListViewThreeListBean.getList_size())
                {
                    mPullRefreshListView.removeFooter();
                }

                if (mAListViewThreeListBean.getData().size() > 0)
                {
                    ((TextView) mHeadView.findViewById(R.id.title)).setText(title);
                }

                ImageView imageView = ((ImageView) mHeadView.findViewById(R.id.album_image));
                if (!TextUtils.isEmpty(pic))
                {
                    // Clears the previous bitmap so the old image is not shown while the new one
                    // loads.
                    imageView.setImageBitmap(null);
                    ImageLoader.getInstance().displayImage(
                            pic, imageView, GlobalDefine.topicImageOption);
                }
                // The adapter needs a context, so no adapter is set while the fragment has no
                // activity.
                if (getActivity() != null)
                {
                    mAlbumDetailListAdapter = new AListViewThreeAdapter(getActivity(),
                            mAListViewThreeListBean.getData(), this);
                    getListView().setAdapter(mAlbumDetailListAdapter);
                }
            }
        }
    }

    @Override
    protected void loadNewMsg()
    {
        // Pull-down refresh: cursor "0" makes onSuccess replace the list instead of appending to
        // it.
        mLastId = "0";
        initAlbumDetailList();
    }

    @Override
    protected void loadOldMsg()
    {
        // The id of the last loaded item becomes params[lastId] for the next page.
        mLastId = mAListViewThreeListBean.getData().get(mAListViewThreeListBean.getSize() - 1).getId();
        // Footer is shown while the next page loads; onSuccess removes it when the page is short
        // or empty.
        mPullRefreshListView.addFooter(getActivity());
        initAlbumDetailList();
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id)
    {

    }

    /**
     * Request 100 looks up the album header by alias; isUseCache is passed through, and both
     * callers here pass false.
     */
    public void initAlbumList(boolean isUseCache)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[lastId]", mLastId);
        params.put("params[alias]", paramId);
        params.put("api", "supersubject.getheaderbyalias");
        mViewTempletDao.getAListViewOneBean(params, 100, isUseCache);
    }

    /**
     * Request 101 fetches one page of the album list for subId, paged by mLastId, always allowing
     * the DAO's cache.
     */
    public void initAlbumDetailList()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[lastId]", mLastId);
        params.put("params[subId]", subId);
        params.put("api", "supersubject.list");
        mViewTempletDao.getAListViewThreeBean(params, 101, true);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onRequestRetry()
    {
        initAlbumList(false);
    }

    @Override
    public void onRequestLoadMoreRetry()
    {
        // Retrying a failed page repeats the list request with the unchanged mLastId.
        initAlbumDetailList();
    }

    @Override
    public void onSuccess(int requestCode, BaseBean baseBean)
    {
        // Responses arriving after the fragment is detached are dropped, since getString and
        // getActivity need an attached fragment.
        if (isAdded())
        {
            AListViewOneBean mAListViewOneBean;
            switch (requestCode)
            {
            case 100:
                mAListViewOneBean = (AListViewOneBean) baseBean;
                if (mAListViewOneBean == null || mAListViewOneBean.getData() == null
                        || mAListViewOneBean.getData().size() == 0)
                {
                    mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(),
                            getString(R.string.album_empty)));
                }
                else
                {
                    // Only the first alias result is used: its id becomes subId and its picture
                    // replaces the cover before the list request is made.
                    subId = mAListViewOneBean.getData().get(0).getId();
                    pic = mAListViewOneBean.getData().get(0).getExinfo().getPic();
                    initAlbumDetailList();
                }
                break;
            case 101:
                // First list response: it either shows the empty view or builds the adapter and
                // enables the search bar.
                if (mAListViewThreeBean == null)
                {
                    mAListViewThreeBean = (AListViewThreeBean) baseBean;
                    if (mAListViewThreeBean == null || mAListViewThreeBean.getData() == null
                            || mAListViewThreeBean.getData().size() == 0)
                    {
                        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(),
                                getString(R.string.album_empty)));
                        // This break leaves the switch, so the delayed onRefreshComplete below is
                        // not scheduled for an empty first page.
                        break;
                    }
                    else
                    {
                        mAListViewThreeListBean.setData(mAListViewThreeBean.getData());
                        buildListAdapter();
                        // The search bar is made visible only after a non-empty first page, and
                        // opens the search screen with the current subId.
                        View sv =UiUtils.findViewById(mHeadView,R.id.video_search_rl);
                        sv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getActivity(), Search_CommonSearchActivity.class);
                                Bundle b=new Bundle();
                                b.putString("subId",subId);
                                b.putString("VIEWTEMPLET_PARAM_VIEWTEMPLETNAME", AListViewThreeWithSearch.class.getSimpleName());
                                intent.putExtras(b);
                                startActivity(intent);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
                        sv.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // After the first load, a null response leaves the list as it is.
                    if (baseBean != null)
                    {
                        mAListViewThreeBean = (AListViewThreeBean) baseBean;
                        // Cursor "0" marks a refresh from loadNewMsg: the page replaces all items
                        // and a fresh adapter is built.
                        if ("0".equals(mLastId))
                        {
                            mAListViewThreeListBean.setData(mAListViewThreeBean.getData());
                            buildListAdapter();
                        }
                        else
                        {
                            // An empty later page means nothing more to load, so only the footer
                            // is removed.
                            if (mAListViewThreeBean.getData() == null || mAListViewThreeBean.getData().size() == 0)
                            {
                                mPullRefreshListView.removeFooter();
                            }
                            else
                            {
                                if (mAListViewThreeBean.getData().size() < mAListViewThreeBean.getList_size())
                                {
                                    mPullRefreshListView.removeFooter();
                                }
                                // Appends the page to the shown items and refreshes the adapter
                                // built by buildListAdapter.
                                mAListViewThreeListBean.getData().addAll(mAListViewThreeBean.getData());
                                mAlbumDetailListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // The refresh indicator closes two seconds after the response, posted on a Handler
                // bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, 2000);
                break;
            }
        }
    }

    @Override
    public void onStart(int requestCode)
    {
        // Only the alias request shows the full loading view, and only while no items are loaded
        // yet.
        switch (requestCode)
        {
        case 100:
            if (getList() == null || getList().getData() == null || getList().getData().isEmpty())
            {
                mPullRefreshListView.onStart(mLoadingView, "0");
            }
            break;
        }
    }

    @Override
    public void onError(VolleyError error, int requestCode)
    {
        switch (requestCode)
        {
        case 100:
            // A failed alias request (100) or first list page (101) shows the retry view, a failed
            // later page the failed footer. Retrying runs onRequestRetry, which starts again from
            // the alias lookup.
            mPullRefreshListView.onFailure(mRetryView, this, mLastId);
            mPullRefreshListView.showLoadFailFooterView();
            break;
        case 101:
            mPullRefreshListView.onFailure(mRetryView, this, mLastId);
            break;
        }
    }

    @Override
    public void onAlbumItemClick(int pos)
    {
        // Positions beyond the loaded items are ignored. Without a template the topic page opens
        // by id. Flags "1", "2" and "3" open the next template, the native view or an external web
        // page. Any other flag, or a missing target, does nothing.
        if (pos < mAListViewThreeListBean.getData().size())
        {
            Bundle bundle = new Bundle();
            if (mViewTemplet == null)
            {
                bundle.putString("topic_id", mAListViewThreeListBean.getData().get(pos).getId());
                AppEngine.getInstance().getTopicHelper().gotoPage(getActivity(), 0, bundle);
            }
            else if (!TextUtils.isEmpty(mViewTemplet.getFlag()))
            {
                if (mViewTemplet.getFlag().equals("1"))
                {
                    // The next template must resolve through ViewTempletUtils, otherwise the click
                    // does nothing.
                    if (!TextUtils.isEmpty(mViewTemplet.getNextTemplet())
                            && ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet()) != null)
                    {
                        ViewTempletListBean.ViewTemplet vt = ViewTempletUtils.getViewTemplet(getActivity(),
                                mViewTemplet.getNextTemplet());

                        bundle.putParcelable("VIEWTEMPLET", vt);
                        bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos).getId());
                        bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos)
                                .getTitle());
                        // The activity class name is the package prefix joined with the template's
                        // view name, e.g. a name X yields com.evvenix.viewtemplet.ui.activity.X.
                        ActivityUtils.next(getActivity(), "com.evvenix.viewtemplet.ui.activity."
                                + vt.getViewTempletName(), bundle);
                    }
                }
                else
                {
                    if (mViewTemplet.getFlag().equals("2"))
                    {
                        if (!TextUtils.isEmpty(mViewTemplet.getNativeView()))
                        {
                            bundle.putString("topic_id", mAListViewThreeListBean.getData().get(pos)
                                    .getId());
                            bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos)
                                    .getId());
                            bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos)
                                    .getTitle());
                            // Flag "2" sends the item id both as topic_id and as
                            // VIEWTEMPLET_PARAM_ID, so the native view can read either key.
                            ActivityUtils.next(getActivity(), mViewTemplet.getNativeView(), bundle);
                        }
                    }
                    else
                    {
                        if (mViewTemplet.getFlag().equals("3"))
                        {
                            if (!TextUtils.isEmpty(mViewTemplet.getWebUrl()))
                            {
                                bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos)
                                        .getId());
                                bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData()
                                        .get(pos).getTitle());
                                bundle.putString("VIEWTEMPLET_PARAM_WEBURL", mViewTemplet.getWebUrl());
                                AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 2, bundle);
                            }
                        }
                    }
                }
            }
        }
    }
}
