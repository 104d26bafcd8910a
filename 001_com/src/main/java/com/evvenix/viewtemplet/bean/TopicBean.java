/*
 * Carries one post as a set of string fields: author, timing, text, counts, type codes and flags.
 * Images, video links, image urls, videos and recommendation covers are held as lists. Most
 * members are plain getters and setters. setComment_count turns its input into a non-negative
 * integer string, and getRecommendCover picks the first cover. The Parcelable support writes the
 * title and rebuilds a bean from it through CREATOR.
 */
package com.evvenix.viewtemplet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.UrlsBean;
import com.evvenix.bean.VideoBean;

import java.util.ArrayList;

/**
 * 贴子Bean
 */
public class TopicBean extends BaseBean implements Parcelable {
    /**
     * topic_id and id are separate fields with separate accessors; getId and setId touch only id.
     */
    private String topic_id;
    private String topic_type;// 类型，
    private String id;
    private String user_name;
    private String avatar_url;// 用户头像,
    private String publish_time;// 发布时间,
    private String title;// 标题,
    private String is_up;// 1 已点赞 0 未点赞
    private String is_fav;
    private String is_down;// 1 已踩 0 未踩
    private String gender;// '0 男 1 女 -1不定'
    private String service_area_name;// 区服',
    private String status;
    private String is_editor;// 小编推荐
    private String has_video;//0无文章视频，1有文章视频，默认0
    /**
     * Counts such as down_count, comment_count, image_count and good_count are strings;
     * comment_count is the only one whose setter normalises its input.
     */
    private String down_count;// 点踩总人数
    private String is_lock;//1 锁定 0 未锁定
    private String recommend_time;
    private String user_id;//用户id',
    private String content;
    private String comment_count;// 回复数
    private String image_count;// 图片总数,
    private String good_count;//赞总数',
    private String share_url;//帖子分享地址'
    private String type;// 帖子类型，1 普通，2 圈子分享，3 礼包分享',
    private String media_type;// 1 文字 2 图片 3 视频',
    private String sticky_type;//置顶类型 0不置顶，1 置顶',
    private String essence_type;//精华类型 0非精华，1普通精华，2 头条精华',
    private String is_lz;// 是否楼主 0 不是 1 是',
    private String cover_image_url;// 帖子封面;
    private String my_sort;
    private String reply_time;
    private String square_sticky;// 广场置顶 1 置顶 ;0 未置顶
    private String author;//创建js的user_id
    /**
     * images starts null, while the four lists below start empty. So getImages can return null on
     * a fresh bean, while getVideo_image_url, getImage_urls, getVideos and getRecommend_covers
     * return an empty list until a setter replaces them.
     */
    private ArrayList<FeedsBean.FeedsImageBean> images;
    private ArrayList<UrlsBean> video_image_url=new ArrayList<>();
    private ArrayList<String> image_urls = new ArrayList<>();
    private ArrayList<VideoBean> videos = new ArrayList<>();
    private ArrayList<String> recommend_covers=new ArrayList<>();//几个封面图
    private String title_long;//话题标题

    /**
     * Stores the list as given; a null list is tolerated by getRecommendCover, which checks for
     * it.
     */
    public void setRecommend_covers(ArrayList<String> recommend_covers) {
        this.recommend_covers = recommend_covers;
    }

    public String getGender() {
        return gender;
    }

    public String getService_area_name() {
        return service_area_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setService_area_name(String service_area_name) {
        this.service_area_name = service_area_name;
    }

    /**
     * Returns the first recommendation cover, or null when the list is null or empty; for example
     * ["a","b"] gives "a".
     */
    public String getRecommendCover(){
        if(recommend_covers!=null&&recommend_covers.size()>0){
            return  recommend_covers.get(0);
        }
        return  null;
    }

    public String getSquare_sticky() {
        return square_sticky;
    }

    public void setSquare_sticky(String square_sticky) {
        this.square_sticky = square_sticky;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public ArrayList<String> getRecommend_covers() {
        return recommend_covers;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setSticky_type(String sticky_type) {
        this.sticky_type = sticky_type;
    }

    public void setEssence_type(String essence_type) {
        this.essence_type = essence_type;
    }

    public String getSticky_type() {
        return sticky_type;
    }

    public String getEssence_type() {
        return essence_type;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setIs_lz(String is_lz) {
        this.is_lz = is_lz;
    }

    public ArrayList<FeedsBean.FeedsImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<FeedsBean.FeedsImageBean> images) {
        this.images = images;
    }

    public String getIs_lz() {
        return is_lz;
    }

    public ArrayList<UrlsBean> getVideo_image_url() {
        return video_image_url;
    }

    public void setVideo_image_url(ArrayList<UrlsBean> video_image_url) {
        this.video_image_url = video_image_url;
    }

    public ArrayList<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoBean> videos) {
        this.videos = videos;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }

    public void setDown_count(String down_count) {
        this.down_count = down_count;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getIs_down() {
        return is_down;
    }

    public String getDown_count() {
        return down_count;
    }

    public void setIs_editor(String is_editor) {
        this.is_editor = is_editor;
    }

    public String getIs_editor() {
        return is_editor;
    }

    /**
     * Static access to CREATOR, the same instance Parcel unmarshalling uses.
     */
    public static Parcelable.Creator<TopicBean> getCreator() {
        return CREATOR;
    }

    public ArrayList<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(ArrayList<String> image_urls) {
        this.image_urls = image_urls;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getIs_up() {
        return is_up;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getImage_count() {
        return image_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Writes the same avatar_url field as setAvatar_url, so getAvatar_url returns the value
     * whichever setter spelling was called.
     */
    public void setAvater_url(String avater_url) {
        this.avatar_url = avater_url;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getRecommend_time() {
        return recommend_time;
    }

    public void setRecommend_time(String recommend_time) {
        this.recommend_time = recommend_time;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the count as a non-negative integer string. "12" stays "12", "+5" becomes "5" and
     * "-3" becomes "0". Null, "", "abc", " 5", "5.0" and values beyond int range fail
     * Integer.parseInt and also become "0".
     */
    public void setComment_count(String comment_count) {
        int count=0;
        // A parse failure of any kind is swallowed, leaving count at its initial 0.
        try {
            count=Integer.parseInt(comment_count);
        }catch (Exception e){
        }
        if(count<0){
            count=0;
        }
        this.comment_count = String.valueOf(count);
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }


    /**
     * Overrides BaseBean and returns this bean's own id field, not topic_id.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * String fields start null; the four list fields start as empty lists.
     */
    public TopicBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public String getMy_sort() {
        return my_sort;
    }

    public void setMy_sort(String my_sort) {
        this.my_sort = my_sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHas_video() {
        return has_video;
    }

    public void setHas_video(String has_video) {
        this.has_video = has_video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read side consumes values in the order they were written here. title is written, and
     * createFromParcel reads it back with setTitle, so a field added here needs a matching read at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);

    }

    // 将Parcel读出来，放在TopicBean里面
    public static final Parcelable.Creator<TopicBean> CREATOR = new Parcelable.Creator<TopicBean>() {
        // Builds a fresh bean and restores the title; the other fields keep their constructor
        // defaults.
        @Override
        public TopicBean createFromParcel(Parcel in) {
            TopicBean advertBean = new TopicBean();
            advertBean.setTitle(in.readString());
            return advertBean;
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    /**
     * title_long is independent of title; setting one leaves the other unchanged.
     */
    public String getTitle_long() {
        return title_long;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }
}
