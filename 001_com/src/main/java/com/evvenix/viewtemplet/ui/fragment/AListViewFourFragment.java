/*
 * Shows a list of rows passed in through the arguments, where each row slides open to reveal a
 * grid of sub-entries. Tapping a sub-entry opens the next view template with that entry's id and
 * name. onCreate reads the template and items. onCreateView inflates the list layout or an empty
 * view depending on whether there are items. onActivityCreated wires the adapter only in the
 * non-empty case, which is the only case where mListView is assigned. Expanding or collapsing a
 * row swaps its arrow icon and name colour.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.custom.widget.slideexpandable.AbstractSlideExpandableListAdapter;
import com.evvenix.custom.widget.slideexpandable.SlideExpandableListAdapter;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.ui.BaseFragment;
import com.evvenix.viewtemplet.adapter.AListViewFourAdapter;
import com.evvenix.viewtemplet.bean.AListViewFourBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

import java.util.ArrayList;

public class AListViewFourFragment extends BaseFragment {
    /**
     * Read from the VIEWTEMPLET_DATA_LIST argument. onCreateView and onActivityCreated both call
     * size() on it, so the argument must be present.
     */
    private ArrayList<AListViewFourBean.AListViewFourItemBean> mListViewFourItemBeans;
    private ViewTempletListBean.ViewTemplet viewTemplet;
    private SlideExpandableListAdapter slideExpandableListAdapter;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            viewTemplet = args.getParcelable("VIEWTEMPLET");
            mListViewFourItemBeans = args.getParcelableArrayList("VIEWTEMPLET_DATA_LIST");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //界面初始化
        if (mListViewFourItemBeans.size() != 0) {
            mView = inflater.inflate(R.layout.vt_alistviewtwo_fragment, container, false);
            mListView = (ListView) mView.findViewById(R.id.listview);
        } else {
            mView = EmptyViewUtils.getEmptyView(getActivity(), R.drawable.empty_icon__4, getString(R.string.list_empty));
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the check from onCreateView because mListView is assigned only when the list was
        // non-empty.
        if (mListViewFourItemBeans.size() != 0) {
            initView();
        }
    }

    private void initView() {
        AListViewFourAdapter adapter = new AListViewFourAdapter(getActivity(), mListViewFourItemBeans);
        adapter.setmOnAListViewFourExpandItemClick(new AListViewFourAdapter.onAListViewFourExpandItemClick() {
            @Override
            public void onItemClick(int itemPos, int expandPos) {
                // Both indices are bounds-checked against the row list and that row's grid data
                // before reading; a tap that fails any check does nothing.
                if (null != mListViewFourItemBeans && itemPos < mListViewFourItemBeans.size() && mListViewFourItemBeans.get(itemPos)
                        != null && mListViewFourItemBeans.get(itemPos).getGridData() != null &&
                        expandPos < mListViewFourItemBeans.get(itemPos).getGridData().size()) {
                    Bundle b = new Bundle();
                    b.putString("VIEWTEMPLET_PARAM_ID", mListViewFourItemBeans.get(itemPos).getGridData().get(expandPos).getExpand_id());
                    b.putString("VIEWTEMPLET_PARAM_TITLE", mListViewFourItemBeans.get(itemPos).getGridData().get(expandPos).getExpand_name());
                    BaseViewTemplet.next(getActivity(), viewTemplet, b);
                }
            }
        });
        // Wraps the row adapter; the first id names the view that toggles a row, and the second
        // names the area that slides open.
        slideExpandableListAdapter = new SlideExpandableListAdapter(
                adapter,
                R.id.expandable_toggle_button,
                R.id.expandable
        );
        slideExpandableListAdapter.setItemExpandCollapseListener(new AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener() {
            @Override
            public void onExpand(View itemView, int position) {
                // getChildAt takes an index among visible children only, so the first visible
                // position is subtracted. For example, position 7 with first visible 5 gives child
                // 2. The row must be on screen.
                View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                ((ImageView) row.findViewById(R.id.icon)).setImageResource(R.drawable.arrow_down_p);
                ThemeUtil.setTextColor(R.color.vt_alistviewfour_item_tv_p, ((TextView) row.findViewById(R.id.name)));
            }

            @Override
            public void onCollapse(View itemView, int position) {
                // Collapsing restores the default arrow and text colour that onExpand replaced.
                View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                ((ImageView) row.findViewById(R.id.icon)).setImageResource(R.drawable.arrow_down_d);
                ThemeUtil.setTextColor(R.color.vt_alistviewfour_item_tv, ((TextView) row.findViewById(R.id.name)));
            }
        });
        mListView.setAdapter(slideExpandableListAdapter);
    }
}
