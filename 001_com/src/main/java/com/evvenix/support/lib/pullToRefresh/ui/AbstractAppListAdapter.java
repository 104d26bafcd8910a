/*
 * Base list adapter over a caller-supplied list of beans. It answers count, item and id queries
 * with bounds and null checks, so a missing or short list gives zero, null or id 0 instead of
 * throwing. Subclasses build the row views, using the inflater, context and loaded animation kept
 * here.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.lib.pullToRefresh.R;

import java.util.List;

public abstract class AbstractAppListAdapter<T extends BaseBean> extends BaseAdapter {

    /**
     * Stored by assignment, so later changes the caller makes to this list show up in the counts
     * and items reported here.
     */
    protected List<T> bean;

    protected LayoutInflater mInflater;
    protected Context mContext;

    protected Animation animation;

    public AbstractAppListAdapter(Context context, List<T> beans) {

        bean = beans;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.up_animate);
    }


    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        return convertView;
    }

    public List<T> getList() {

        return bean;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {

        return getList() != null ? getList().size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Negative or out-of-range positions and a null or empty list all return null; for
        // example, position 5 in a 5-item list returns null.
        return position >= 0 && getList() != null && getList().size() > 0 && position < getList().size() ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        try {
            if (this.getList() != null && getList().size() > 0 && position < getList().size() && getList().get(position) != null) {
                // A null id is read as "0". A non-numeric id makes Long.valueOf throw; the empty
                // catch absorbs it, so the result stays 0.
                id = Long.valueOf(getList().get(position).getId() == null ? "0" : getList().get(position).getId());
            }
        } catch (Exception e) {

        }
        return id;
    }

    public void setDataList(final List<T> list, String type) {

    }
}
