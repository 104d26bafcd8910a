/*
 * Displays a fixed list of items passed in the arguments, with no network loading. On a click it
 * hands the chosen item's id and name, together with the template from the same arguments, to
 * BaseViewTemplet.next. onCreateView picks between an empty view and the list layout.
 * onActivityCreated binds the adapter only in the non-empty case, since only then does mListView
 * exist.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.ui.BaseFragment;
import com.evvenix.viewtemplet.adapter.AListViewTwoAdapter;
import com.evvenix.viewtemplet.bean.AListViewTwoBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

import java.util.ArrayList;

public class AListViewTwoFragment extends BaseFragment
{
    private ListView mListView;

    private ViewTempletListBean.ViewTemplet viewTemplet;

    /**
     * Items read from VIEWTEMPLET_DATA_LIST; whether this is empty decides between the empty view
     * and the list.
     */
    private ArrayList<AListViewTwoBean.AListViewTwoItemBean> mListViewTwoItemBeans;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            viewTemplet = args.getParcelable("VIEWTEMPLET");
            mListViewTwoItemBeans = args.getParcelableArrayList("VIEWTEMPLET_DATA_LIST");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // An empty list replaces the whole layout with the empty view, so mListView stays unset.
        if (mListViewTwoItemBeans.size() == 0)
        {
            mView = EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon__4, getString(R.string.list_empty));
        }
        else
        {
            mView = inflater.inflate(R.layout.vt_alistviewtwo_fragment, container, false);
            mListView = (ListView) mView.findViewById(R.id.listview);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // This check must match the one in onCreateView, because initView uses mListView, which
        // only exists for a non-empty list.
        if (mListViewTwoItemBeans.size() != 0)
        {
            initView();
        }
    }

    private void initView()
    {
        AListViewTwoAdapter adapter = new AListViewTwoAdapter(getActivity(), mListViewTwoItemBeans);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clicks outside the item range are ignored.
                if (mListViewTwoItemBeans != null && position < mListViewTwoItemBeans.size())
                {
                    Bundle b = new Bundle();
                    b.putString("VIEWTEMPLET_PARAM_ID", mListViewTwoItemBeans.get(position).getId());
                    // The item's name travels as the title parameter for the next template.
                    b.putString("VIEWTEMPLET_PARAM_TITLE", mListViewTwoItemBeans.get(position).getName());
                    BaseViewTemplet.next(getActivity(), viewTemplet, b);
                }
            }
        });
    }
}
