/*
 * Lists monsters in monster_item rows, each showing a name, a map line and a clue line, with each
 * part hidden when its text is null or empty. The list can be swapped later through
 * setMonsterList, which triggers a redraw. getCount and getView always read whichever list is
 * current.
 */
package com.evvenix.yys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.yys.R;
import com.evvenix.yys.bean.MonstersListBean;

import java.util.ArrayList;
import java.util.List;

public class MonsterAdapter extends BaseAdapter{
    private Context context;
    private List<MonstersListBean.MonstersBean> monstersBeenList = new ArrayList<>();
    private int clickitem = -1;

    public MonsterAdapter(Context context, List<MonstersListBean.MonstersBean> monstersBeens) {
        this.context = context;
        this.monstersBeenList = monstersBeens;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the attached view re-queries
     * getCount and rebinds the visible rows. A null list would make getCount throw.
     */
    public void setMonsterList(List<MonstersListBean.MonstersBean> monsterList){
        this.monstersBeenList=monsterList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return monstersBeenList.size();
    }

    public Object getItem(int position) {
        return monstersBeenList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.monster_item, parent, false);
            holder = new viewHolder();
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.map_info=(TextView)convertView.findViewById(R.id.map);
            holder.clue_info=(TextView)convertView.findViewById(R.id.clue);
            holder.root_map=(LinearLayout)convertView.findViewById(R.id.root_map);
            holder.root_clue=(LinearLayout)convertView.findViewById(R.id.root_clue);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Entries are not null-checked, so a null bean throws on getName.
        MonstersListBean.MonstersBean monstersBean=monstersBeenList.get(position);

        // Visibility is set in both branches because a recycled row may still carry GONE from an
        // earlier empty item. For example, an item with name "" hides the name, and the next item
        // that reuses that row shows it again.
        if(monstersBean.getName()!=null&&!TextUtils.isEmpty(monstersBean.getName())){
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(monstersBean.getName());
        }else{
            holder.name.setVisibility(View.GONE);
        }

        if(monstersBean.getMap_info()!=null&&!TextUtils.isEmpty(monstersBean.getMap_info())){
            // The whole root_map container is hidden, not just the text, so the row collapses
            // around the missing part.
            holder.root_map.setVisibility(View.VISIBLE);
            holder.map_info.setText(monstersBean.getMap_info());
        }else{
            holder.root_map.setVisibility(View.GONE);
        }
        if(monstersBean.getClue_info()!=null&&!TextUtils.isEmpty(monstersBean.getClue_info())){
            holder.root_clue.setVisibility(View.VISIBLE);
            holder.clue_info.setText(monstersBean.getClue_info());
        }else{
            holder.root_clue.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class viewHolder{
        TextView name;
        TextView clue_info;
        TextView map_info;
        LinearLayout root_map;
        LinearLayout root_clue;

    }
}
