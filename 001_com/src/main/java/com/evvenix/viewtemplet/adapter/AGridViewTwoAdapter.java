/*
 * Shows grid entries as cells of the more_item layout, each cell as tall as one third of the
 * screen width, with a name, an icon loaded from assets, a "new" marker and an optional tag badge
 * over it. Badges come from the guide tags given to setmGuideTags, matched to an entry when the
 * tag's guide id equals the entry's id. Type "1" tags always show their badge. Type "2" tags show
 * it only while the version saved for that guide id in the "guidedatatag" private preferences
 * sorts before the tag's version. setTagClick marks a tag as clicked and refreshes the grid, and
 * the next bind of that entry saves the tag's version and hides the badge, so it stays hidden
 * afterwards.
 */
package com.evvenix.viewtemplet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.bean.AGridViewTwoBean;
import com.evvenix.viewtemplet.bean.GuideTagBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AGridViewTwoAdapter extends BaseAdapter {
	private ArrayList<AGridViewTwoBean.AGridViewTwoMasterBean> mList;
	/**
	 * Stays null until setmGuideTags is called, and while it is null or empty no badge is shown.
	 */
	private List<GuideTagBean.GuideTag> mGuideTags;
	private LayoutInflater mInflater;
	/**
	 * One params object is shared by every cell, so all cells get the same height.
	 */
	private LinearLayout.LayoutParams lp;
    private Context mContext;
    /**
     * Maps a guide id to the last tag version saved for it after a click.
     */
    private SharedPreferences mSpGuideDataTag;
	public AGridViewTwoAdapter(Context context, ArrayList<AGridViewTwoBean.AGridViewTwoMasterBean> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
        mContext = context;
		// The cast requires the context to be an Activity. For example, a 1080 px wide screen
		// gives cells 360 px tall.
		int height = ViewTempletUtils.getScreenWidth((Activity) context) / 3;
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mSpGuideDataTag = context.getSharedPreferences("guidedatatag",
                Activity.MODE_PRIVATE);
	}

	public void setmGuideTags(List<GuideTagBean.GuideTag> mGuideTags) {
		this.mGuideTags = mGuideTags;
		// Rebinds the visible cells so the new tags are applied at once.
		notifyDataSetChanged();
	}

	/**
	 * Only swaps the list and does not refresh, so the grid shows the new data at the next
	 * notifyDataSetChanged.
	 */
	public void setmList(ArrayList<AGridViewTwoBean.AGridViewTwoMasterBean> mList){
		this.mList = mList;
	}

	/**
	 * Only the first tag whose guide id equals the bean's id is flagged. The saving of its version
	 * happens later, in setTag, when the cell is rebound.
	 */
	public void setTagClick(AGridViewTwoBean.AGridViewTwoMasterBean bean){
		if(bean != null && mGuideTags != null){
			for (GuideTagBean.GuideTag guideTag :mGuideTags){
				if (guideTag.getGuide_id().equals(bean.getId())){
					guideTag.setClick(true);
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList != null && position < mList.size())
			return mList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.more_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.tips = convertView.findViewById(R.id.new_tips);
            holder.tag = (ImageView) convertView.findViewById(R.id.tag);
			holder.container = convertView.findViewById(R.id.container);
			holder.bottom_divider = convertView.findViewById(R.id.bottom_divider);
			holder.right_divider = convertView.findViewById(R.id.right_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Theme attributes are applied again on every bind so that a recycled cell follows the
		// current theme.
		ThemeUtil.setBackGroundResource(R.attr.more_grid_cell, holder.container);
		ThemeUtil.setTextColor(R.attr.t_3, holder.name);
		ThemeUtil.setBackGroundColor(R.attr.l_1, holder.bottom_divider);
		ThemeUtil.setBackGroundColor(R.attr.l_1, holder.right_divider);
		if (mList != null && position < mList.size()) {
			AGridViewTwoBean.AGridViewTwoMasterBean data = mList.get(position);
			// An entry with an empty name leaves a blank cell that is still themed and sized, and
			// its badge is still evaluated below.
			if (TextUtils.isEmpty(data.getName())) {
				holder.icon.setVisibility(View.GONE);
				holder.name.setVisibility(View.GONE);
				holder.tips.setVisibility(View.GONE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.VISIBLE);
				// Only the exact string "1" shows the new-entry marker.
				if (data.getIsNew().equals("1")) {
					holder.tips.setVisibility(View.VISIBLE);
				} else {
					holder.tips.setVisibility(View.GONE);
				}
				holder.name.setText(data.getName());
				// The icon name is resolved under the "guide/pic/" asset folder.
				FileUtils.loadImageFromAsset(mContext,data.getIcon(),holder.icon,"guide/pic/");
			}
            setTag(data, holder.tag);
		}
		holder.container.setLayoutParams(lp);
		return convertView;
	}

    /**
     * Clears the badge first so that a recycled cell does not keep the badge of its previous
     * entry.
     */
    private void setTag(AGridViewTwoBean.AGridViewTwoMasterBean data, ImageView imageView) {
        imageView.setVisibility(View.GONE);
        if (data != null && mGuideTags != null && mGuideTags.size() > 0) {
            for (GuideTagBean.GuideTag guideTag : mGuideTags) {
                if (guideTag.getGuide_id().equals(data.getId())) {
                    if ("1".equals(guideTag.getTagtype())) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(
                                guideTag.getIcon_ossdata(),
                                imageView, GlobalDefine.roleImageOption);
                    } else if ("2".equals(guideTag.getTagtype())) {
                        // The default "0" means no version was saved. The comparison works on
                        // text, ignoring case: with nothing saved and a tag version of "1", "0"
                        // compared to "1" is negative, so the badge shows.
                        String version = mSpGuideDataTag.getString(guideTag.getGuide_id(),"0");
                        if (version.compareToIgnoreCase(guideTag.getVersion()) < 0) {
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    guideTag.getIcon_ossdata(),
                                    imageView, GlobalDefine.roleImageOption);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        // After a click the tag's version is written with a synchronous commit.
                        // From then on the saved value equals the tag's version, the comparison
                        // gives 0, and the badge stays hidden.
                        if (guideTag.getClick()) {
                            SharedPreferences.Editor guideEditor = mSpGuideDataTag
                                    .edit();
                            guideEditor.putString(guideTag.getGuide_id(),
                                    guideTag.getVersion());
                            guideEditor.commit();
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    // Only the first matching tag is used for an entry.
                    break;
                }
            }
        }
    }

	/**
	 * Kept in the row view's tag so the child views are looked up only once, when the view is
	 * first inflated.
	 */
	private static class ViewHolder {
		public TextView name;
		public ImageView icon;
		/**是否显示新标签*/
		public View tips;
		public View container;
		public View bottom_divider;
		public View right_divider;
        public ImageView tag;
    }
}
