/*
 * Lists monster entries, with each row showing a name, a map line and a clue line from a
 * MonstersBean. Each of the three parts is hidden completely when its text is null or empty, so a
 * row shows only the information it has. setMonsterList swaps the backing list and asks for a
 * rebind. Rows are recycled through a viewHolder tag.
 */
package com.evvenix.sy_yys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.MonstersListBean;

import java.util.ArrayList;
import java.util.List;

public class MonsterAdapter extends BaseAdapter {

    /**
     * Replaced by the argument of the constructor or of setMonsterList; getCount reads it
     * directly, so it must not be null while the list is shown.
     */
    private List<MonstersListBean.MonstersBean> monstersBeenList = new ArrayList<>();
    /**
     * 被选定的item
     */
    private int clickitem = -1;
    /**
     * 上下文
     */
    private Context context;

    public MonsterAdapter(Context context, List<MonstersListBean.MonstersBean> monstersBeenList) {
        this.context = context;
        this.monstersBeenList = monstersBeenList;
    }

    /**
     * Keeps the given reference without copying it and notifies the view, so getView runs again
     * against the new list.
     */
    public void setMonsterList(List<MonstersListBean.MonstersBean> monstersBeenList) {
        this.monstersBeenList = monstersBeenList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return monstersBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return monstersBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated and its five views are cached in a holder set as its tag; a
            // recycled row reads the holder back.
            convertView = LayoutInflater.from(context).inflate(R.layout.monster_item, parent, false);
            holder = new viewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.map_info = (TextView) convertView.findViewById(R.id.map);
            holder.clue_info = (TextView) convertView.findViewById(R.id.clue);
            holder.root_map = (LinearLayout) convertView.findViewById(R.id.root_map);
            holder.root_clue = (LinearLayout) convertView.findViewById(R.id.root_clue);
            convertView.setTag(holder);
        } else {
            holder = (MonsterAdapter.viewHolder) convertView.getTag();
        }
        MonstersListBean.MonstersBean bean = monstersBeenList.get(position);
        // Visibility is set in both branches, so a field hidden for one monster comes back on a
        // recycled row for a monster that has it.
        if (bean.getName() != null&&!TextUtils.isEmpty(bean.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(bean.getName());
        } else {
            holder.name.setVisibility(View.GONE);
        }
        // The whole root_map container is hidden, not only the text view, so anything else inside
        // it disappears too; an empty string hides it just as null does.
        if (bean.getMap_info() != null&&!TextUtils.isEmpty(bean.getMap_info())) {
            holder.root_map.setVisibility(View.VISIBLE);
            holder.map_info.setText(bean.getMap_info());
        } else {
            holder.root_map.setVisibility(View.GONE);
        }
        // Follows the same rule as the map line: a monster with a name and a clue but no map shows
        // two lines.
        if (bean.getClue_info() != null&&!TextUtils.isEmpty(bean.getClue_info())) {
            holder.root_clue.setVisibility(View.VISIBLE);
            holder.clue_info.setText(bean.getClue_info());
        } else {
            holder.root_clue.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the text views and their containers: getView sets text on the text views and
     * visibility on the containers, except for name, where the text view's own visibility is set.
     */
    public class viewHolder {
        TextView name;
        TextView map_info;
        TextView clue_info;
        LinearLayout root_map;
        LinearLayout root_clue;
    }
}
