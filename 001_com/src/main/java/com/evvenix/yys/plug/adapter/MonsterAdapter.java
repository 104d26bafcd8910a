/*
 * Feeds an adapter view with monster entries: each row inflates monster_item once, keeps its views
 * in a holder stored as the row's tag, and fills the name, map and clue text from the entry at
 * that position. A missing or empty value hides that part of the row instead of leaving blank
 * text. setMonsterList swaps the whole list and redraws the attached view.
 */
package com.evvenix.yys.plug.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.MonstersListBean;

import java.util.ArrayList;
import java.util.List;

public class MonsterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Both the constructor and setMonsterList store the caller's list by reference, so later edits
     * to that list appear after the next notifyDataSetChanged.
     */
    private List<MonstersListBean.MonstersBean> monstersBeenList = new ArrayList<>();

    private int clickitem = -1;

    public MonsterAdapter(Context context, List<MonstersListBean.MonstersBean> monstersBeans) {
        this.context = context;
        this.monstersBeenList = monstersBeans;
    }

    public void setMonsterList(List<MonstersListBean.MonstersBean> monstersBeanList) {
        monstersBeenList = monstersBeanList;
        // Makes the attached view call getCount and getView again so the new list is drawn.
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
        // The position doubles as the id, so an id names the same monster only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.monster_item, parent, false);
            holder = new viewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.map_info = (TextView) convertView.findViewById(R.id.map);
            holder.clue_info = (TextView) convertView.findViewById(R.id.clue);
            holder.root_map = (LinearLayout) convertView.findViewById(R.id.root_map);
            holder.root_clue = (LinearLayout) convertView.findViewById(R.id.root_clue);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        MonstersListBean.MonstersBean monstersBean = monstersBeenList.get(position);

        // Each part sets visibility in both branches because a recycled row keeps the previous
        // entry's state; a null or empty name hides only the name view, while map and clue below
        // hide their whole container rows.
        if (monstersBean.getName() != null && !TextUtils.isEmpty(monstersBean.getName())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(monstersBean.getName());
        } else {
            holder.name.setVisibility(View.GONE);
        }

        if (monstersBean.getMap_info() != null && !TextUtils.isEmpty(monstersBean.getMap_info())) {
            holder.root_map.setVisibility(View.VISIBLE);
            holder.map_info.setText(monstersBean.getMap_info());
        } else {
            holder.root_map.setVisibility(View.GONE);
        }

        if (monstersBean.getClue_info() != null && !TextUtils.isEmpty(monstersBean.getClue_info())) {
            holder.root_clue.setVisibility(View.VISIBLE);
            holder.clue_info.setText(monstersBean.getClue_info());
        } else {
            holder.root_clue.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's views; its fields are package-private so getView can fill them directly.
     */
    public class viewHolder {
        TextView name;
        TextView map_info;
        TextView clue_info;
        LinearLayout root_map, root_clue;
    }
}
