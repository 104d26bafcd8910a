/*
 * Backs a recommendation list of TopicBean items and picks one of three row kinds per item: type
 * "4" items render as an AdvertMultiView fed from their AdvertListBean, and other items inflate a
 * text layout or a cover-image layout depending on whether a banner cover is set. setDataList
 * replaces the items and addDataList appends them with id-based de-duplication. Both then load
 * read flags for the new ids from StatusDBTask into mStatusMap before refreshing. getView reuses
 * the holder kept as the view tag, binds text, images, theme colors and the click callback, and
 * marks already-read items through the title's selected state.
 */
package com.evvenix.module.sns.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.control.IBindViewListener;
import com.evvenix.advert.view.AdvertMultiView;
import com.evvenix.base.ThemeUtil;
import com.evvenix.database.StatusDBTask;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.ImageLoaderUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐列表适配器
 */
public class RecommendListAdapter extends AbstractAppListAdapter<TopicBean> {
    /**
     * Receives the row position when a non-advert row is tapped; it is attached in getView, so
     * only rows bound after it is set get it.
     */
    private ListItemClickListener mItemClickLitener;
    /**
     * Read flags for non-advert topics keyed by topic id, merged from StatusDBTask on load and set
     * by addTopicStatus; isReaded checks only whether the id is a key, not the stored value.
     */
    private HashMap<String, Boolean> mStatusMap;
    /**
     * Read flags for advert items, keyed by the item id and held only in memory; filled solely by
     * addAdvertStatus.
     */
    private HashMap<String, Boolean> mAdvertReadStatus;
    private Context context;
    /**
     * Handed to every AdvertMultiView in bindAdvertView; setting it later affects only advert rows
     * bound afterwards.
     */
    private IBindViewListener mAdvertBindListener;

    public RecommendListAdapter(Context context) {
        // Starts from an empty mutable list, so items can be added before any setDataList call.
        super(context, new ArrayList<TopicBean>());
        this.context = context;
        mStatusMap = new HashMap<>();
        mAdvertReadStatus = new HashMap<>();
    }

    /**
     * Replaces all items. A null list is ignored and leaves the current items as they are. Unlike
     * addDataList, no filtering or de-duplication is done, and every element must be non-null
     * because fetchStatusMap reads each id.
     */
    public void setDataList(List<TopicBean> list) {
        if (list != null) {
            bean.clear();
            bean.addAll(list);
            fetchStatusMap(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Attaches advert data only when the item at position is type "4" and returns true in that
     * case; a null item or any other type changes nothing and returns false.
     */
    public boolean notifyAdvertPos(AdvertListBean bean, int position) {
        boolean result = false;
        TopicBean topicBean = getItem(position);
        if (topicBean == null) {
            //do nothing
        } else if ("4".equals(topicBean.getType())) {
            topicBean.setAdvertListBean(bean);
            notifyDataSetChanged();
            result = true;
        }
        return result;
    }

    /**
     * 追加数据：广告项仅在有内容时加入，普通项按 id 去重
     */
    public void addDataList(List<TopicBean> list) {
        if (list != null) {
            List<TopicBean> topicBeanList = new ArrayList<TopicBean>();
            for (TopicBean topic : list) {
                if (topic == null) {
                    continue;
                }
                AdvertListBean advert = topic.getAdvertListBean();
                // Any item carrying an AdvertListBean counts as an advert slot whatever its type,
                // and it skips the id check, so advert items are never de-duplicated against each
                // other.
                if (advert != null) {
                    List<AdvertDetailBean> advertDetailBeanList = advert.getData();
                    if (advertDetailBeanList != null && !advertDetailBeanList.isEmpty()) {
                        topicBeanList.add(topic);
                    }
                    continue;
                }
                // Items without an id are dropped because they can be neither matched for
                // duplicates nor looked up for read status.
                if (TextUtils.isEmpty(topic.getId())) {
                    continue;
                }
                boolean contains = false;
                // Compares only against items already in the list, not against earlier entries of
                // the same incoming batch, so an id repeated inside list is appended twice. The
                // scan is linear: 20 new items against 200 existing cost up to 4000 comparisons.
                for (TopicBean t : bean) {
                    if (t == null) {
                        continue;
                    }
                    if (topic.getId().equals(t.getId())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    topicBeanList.add(topic);
                }
            }
            bean.addAll(topicBeanList);
            // Only accepted items are looked up; a dropped duplicate keeps the flag its existing
            // copy already has.
            fetchStatusMap(topicBeanList);
            notifyDataSetChanged();
        }
    }

    public void setAdvertBindListener(IBindViewListener advertBindListener) {
        mAdvertBindListener = advertBindListener;
    }

    /**
     * Returns the same list object that setDataList and addDataList fill, so changes made through
     * it reach the rows only after a data-set refresh.
     */
    public List<TopicBean> getTopicListBean() {
        return bean;
    }

    /**
     * Gathers the ids of list, including advert items, and merges the StatusDBTask result into
     * mStatusMap. Existing entries are kept, so flags only accumulate across loads.
     */
    private void fetchStatusMap(List<TopicBean> list) {
        List<String> statusList = new ArrayList<>();
        for (TopicBean data : list) {
            statusList.add(data.getId());
        }
        mStatusMap.putAll(StatusDBTask.getTopicStatusMap(mContext, statusList));
    }

    /**
     * Persists the read flag and mirrors it in mStatusMap so the next bind shows it without a
     * reload; the method does not refresh the list, so visible rows change only on their next
     * bind.
     */
    public void addTopicStatus(String topicId) {
        StatusDBTask.addTopicStatus(mContext, topicId);
        mStatusMap.put(topicId, true);
    }

    /**
     * Marks an advert id as read in memory only; isReaded matches it against the id of type "4"
     * items.
     */
    public void addAdvertStatus(String advertId) {
        mAdvertReadStatus.put(advertId, true);
    }

    /**
     * Chooses the map by type: type "4" ids are looked up in mAdvertReadStatus and every other
     * type in mStatusMap. getType must be non-null here.
     */
    private boolean isReaded(TopicBean topic) {
        if (topic.getType().equals("4")) {
            return mAdvertReadStatus.containsKey(topic.getId());
        } else {
            return mStatusMap.containsKey(topic.getId());
        }
    }

    public void setItemClickLitener(ListItemClickListener itemClickLitener) {
        mItemClickLitener = itemClickLitener;
    }

    @Override
    public int getItemViewType(int position) {
        TopicBean item = getList().get(position);
        String cover = item.getRecommendBannerCover();
        if ("4".equals(item.getType())) {
            return 3;
        } else {
            return TextUtils.isEmpty(cover) ? 1 : 2;
        }
    }

    /**
     * Builds a fresh row for the view type at postion. getItemViewType returns only 1, 2 or 3; the
     * default branch falls back to the text layout.
     */
    private View dynamicCreateView(int postion) {
        int type = getItemViewType(postion);
        View view;
        switch (type) {
            case 1:
                view = mInflater.inflate(R.layout.recommend_listview_item, null);
                break;
            case 2:
                view = mInflater.inflate(R.layout.recommend_listview_item_two, null);
                break;
            case 3:
                view = new AdvertMultiView(mContext);
                break;
            default:
                view = mInflater.inflate(R.layout.recommend_listview_item, null);
                break;
        }
        return view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            final TopicBean item = getList().get(position);
            ViewHolder holder = null;
            // A recycled view is reused only when it carries a tag. Its holder keeps the views of
            // the layout it was created with.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                view = dynamicCreateView(position);
                // Advert rows are AdvertMultiView instances without these ids, so their holder is
                // left empty but is still set as the tag.
                if (!"4".equals(item.getType())) {
                    holder.imgCoverBkg = (ImageView) UiUtils.findViewById(view, R.id.cover_background);
                    holder.cover = (ImageView) view.findViewById(R.id.cover);
                    holder.videoFlag = (ImageView) view.findViewById(R.id.videoFlag);
                    holder.gdtTag = (ImageView) view.findViewById(R.id.gdt_tag);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.time = (TextView) view.findViewById(R.id.time);
                    holder.comment_count = (TextView) view.findViewById(R.id.comment_count);
                    holder.guess_status = (TextView) view.findViewById(R.id.guess_status);
                    holder.guess_count = (TextView) view.findViewById(R.id.guess_count);
                    holder.advert_tag = (TextView) view.findViewById(R.id.advert_tag);
                    holder.div = view.findViewById(R.id.list_div);
                    holder.type = view.findViewById(R.id.type);
                    holder.top = view.findViewById(R.id.Top);
                    holder.coverLayout = view.findViewById(R.id.cover_layout);
                    holder.adSourceIv = (ImageView) view.findViewById(R.id.ad_source_iv);
                    holder.adSource = (TextView) view.findViewById(R.id.ad_source);
                }

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Only an actual AdvertMultiView takes the advert branch; any other view, including a
            // recycled text row handed to an advert item, is bound as a normal row.
            if ("4".equals(item.getType()) && view instanceof AdvertMultiView) {
                bindAdvertView((AdvertMultiView) view, item.getAdvertListBean());
            } else {
                // Theme colors are applied again on every bind, so recycled rows always show the
                // current theme.
                TypedValue tv = new TypedValue();
                ThemeUtil.setBackGroundResource(R.attr.bg_list_item, tv, view);
                ThemeUtil.setBackGroundColor(R.attr.l_3, tv, holder.div);
                ThemeUtil.setTextColorSelector(R.attr.list_item_title_color, tv, holder.title);
                int textColor2 = ThemeUtil.getTextColor(context, R.attr.t_2, tv);
                holder.time.setTextColor(textColor2);
                holder.comment_count.setTextColor(textColor2);

                bindDataToView(holder, item);
                // The listener captures position at bind time, and a recycled row gets a new one
                // when it is bound again.
                if (mItemClickLitener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickLitener.itemClick(position);

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view = new View(mContext);
        }
        return view;
    }

    /**
     * The cover is the banner cover, or else the recommend cover; with neither, the whole cover
     * area is hidden.
     */
    private void bindDataToView(ViewHolder holder, TopicBean item) {
        String cover = item.getRecommendBannerCover();
        if (TextUtils.isEmpty(cover)) {
            cover = item.getRecommendCover();
        }
        if (TextUtils.isEmpty(cover)) {
            holder.imgCoverBkg.setVisibility(View.GONE);
            holder.cover.setVisibility(View.GONE);
            holder.videoFlag.setVisibility(View.GONE);
            holder.type.setVisibility(View.GONE);
            holder.coverLayout.setVisibility(View.GONE);
        } else {
            String redirectType = item.getRedirect_type();
            // Redirect type "8" takes precedence and shows the match label. Otherwise a non-empty
            // video list shows the video tag, and with neither both the flag and the tag are
            // hidden.
            if (!TextUtils.isEmpty(redirectType) && TextUtils.equals("8", redirectType)) {
                holder.videoFlag.setVisibility(View.VISIBLE);
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setBackgroundResource(R.drawable.match_label_ic);
            } else if (item.getVideos() != null && !item.getVideos().isEmpty()) {
                holder.videoFlag.setVisibility(View.VISIBLE);
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setBackgroundResource(R.drawable.video_tags);
            } else {
                holder.videoFlag.setVisibility(View.GONE);
                holder.type.setVisibility(View.GONE);
            }
            // The background image holds a night or day placeholder that matches the current
            // theme.
            if (ThemeUtil.isNight()) {
                holder.imgCoverBkg.setImageResource(R.drawable.img_placeholder_small_night);
            } else {
                holder.imgCoverBkg.setImageResource(R.drawable.img_placeholder_small);
            }
            holder.coverLayout.setVisibility(View.VISIBLE);
            ThemeUtil.setBackGroundColor(R.attr.b_1, holder.imgCoverBkg);
            holder.imgCoverBkg.setVisibility(View.VISIBLE);
            holder.cover.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImageBySaveNetwork(0, cover, holder.cover, GlobalDefine.getRecommendImageOption(mContext), null);
        }

        // Runs after the video and match tag is set, so a sticky item's TOP label can hide that
        // tag again.
        setTitleSpannableStr(item, holder);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (holder.gdtTag != null) {
            holder.gdtTag.setVisibility(View.GONE);
        }
        // Advert-only views are always hidden on normal rows, clearing any state a recycled view
        // carried.
        holder.adSourceIv.setVisibility(View.GONE);
        holder.adSource.setVisibility(View.GONE);
        holder.advert_tag.setVisibility(View.GONE);
        holder.time.setVisibility(View.VISIBLE);
        // Type "2" items show their publish time, and every other type shows its recommend time.
        if ("2".equals(item.getType())) {
            holder.time.setText(DateUtils.newFriendlyTime(item.getPublish_time())); //发布时间
        } else {
            holder.time.setText(DateUtils.newFriendlyTime(item.getRecommend_time())); //推荐时间
        }
        // A comment count is shown only for a positive all-digit string: "12" is shown, while "0",
        // "" or "1k" show nothing. isDigitsOnly runs first so parseInt sees only digits. A digit
        // string beyond int range still throws, and getView catches it.
        if (!TextUtils.isEmpty(item.getComment_count()) && TextUtils.isDigitsOnly(item.getComment_count()) && Integer.parseInt(item.getComment_count()) > 0) {
            holder.comment_count.setText(mContext.getString(R.string.news_comment_count, item.getComment_count()));
        } else {
            holder.comment_count.setText("");
        }

        // Bet status "1" replaces the comment count with the guess status and count. An empty bet
        // count becomes "0", and a count of "35" renders as "35人竞猜".
        if ("1".equals(item.getBet_status())) {
            holder.guess_status.setVisibility(View.VISIBLE);
            holder.guess_count.setVisibility(View.VISIBLE);
            holder.comment_count.setVisibility(View.GONE);
            String betCount = TextUtils.isEmpty(item.getBet_count()) ? "0" : item.getBet_count();
            holder.guess_count.setText(String.format("%s人竞猜", betCount));
        } else {
            holder.guess_status.setVisibility(View.GONE);
            holder.guess_count.setVisibility(View.GONE);
            holder.comment_count.setVisibility(View.VISIBLE);
        }
        // The selected state drives the title color selector applied in getView, which is how read
        // items look different.
        if (isReaded(item)) {
            holder.title.setSelected(true);
        } else {
            holder.title.setSelected(false);
        }
    }

    /**
     * The TOP label shows when sticky type is set and not "0" and the item type is neither "4" nor
     * "gdt"; it then hides the type tag. A non-empty long title replaces the short title.
     */
    private void setTitleSpannableStr(TopicBean item, ViewHolder holder) {
        boolean showTOP = false;
        if (!TextUtils.isEmpty(item.getSticky_type()) && !"0".equals(item.getSticky_type()) && !"4".equals(item.getType()) && !"gdt".equals(item.getType())) {
            showTOP = true;
        }
        String title;
        String long_title = item.getTitle_long();
        if (TextUtils.isEmpty(long_title)) {
            title = item.getTitle();
        } else {
            title = long_title;
        }
        holder.title.setText(title);
        holder.top.setVisibility(View.GONE);
        if (showTOP) {
            holder.top.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.GONE);

        }
    }

    /**
     * An advert item with no data, or with an empty list, clears the view's children, so a
     * recycled advert row shows nothing stale.
     */
    private void bindAdvertView(AdvertMultiView adView, AdvertListBean advertListBean) {
        if (adView != null) {
            if (advertListBean == null) {
                adView.removeAllViews();
            } else {
                List<AdvertDetailBean> list = advertListBean.getData();
                if (list == null || list.isEmpty()) {
                    adView.removeAllViews();
                } else {
                    adView.setType("news_list");
                    adView.setData(advertListBean);
                    adView.setAdvertBindListener(mAdvertBindListener);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when getList gives null, so an unset list shows no rows.
        return getList() != null ? getList().size() : 0;
    }

    public interface ListItemClickListener {
        void itemClick(int position);
    }

    /**
     * Child views of a non-advert row, kept as the row's tag; every field stays null for advert
     * rows.
     */
    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView comment_count;
        ImageView cover;
        ImageView videoFlag;
        ImageView gdtTag;
        View div;
        View type;
        View top;
        View coverLayout;
        ImageView imgCoverBkg;
        ImageView adSourceIv;
        TextView adSource;
        TextView guess_status;
        TextView guess_count;
        TextView advert_tag;
    }
}
