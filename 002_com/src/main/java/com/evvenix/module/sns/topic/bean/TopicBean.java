/*
 * Holds one list entry's data as server strings, nested beans and lists, and carries it between
 * Android components through Parcelable. writeToParcel and the protected Parcel constructor are a
 * pair: they write and read the same fields in the same order, and CREATOR routes all unparcelling
 * through that constructor. Most accessors pass values through unchanged. The exceptions are
 * getImages, which creates the image list on first use, getRecommendCover and
 * getRecommendBannerCover, which return the first cover, and setComment_count, which normalises
 * its input to a non-negative number string. Some fields are set only through setters and never
 * enter the parcel, such as the advert, redirect, game alias, tag and certification ones.
 */
package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.GameBindDataBean;
import com.evvenix.bean.UrlsBean;
import com.evvenix.bean.VideoBean;

import java.util.ArrayList;

/**
 * 通用的列表实体bean
 *
 */
public class TopicBean extends BaseBean implements Parcelable {

    /**
     * Unparcels by delegating to the protected constructor. Any change to the field order must be
     * made there and in writeToParcel together.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        // Allocates an array of nulls for the framework to fill when it unparcels arrays of this
        // bean.
        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
    /**
     * These list fields start empty, so a freshly constructed bean hands out non-null lists. The
     * parcel constructor replaces four of them with what createTypedArrayList or
     * createStringArrayList return, which is null when a null list was written.
     */
    private ArrayList<UrlsBean> video_image_url = new ArrayList<>();
    private ArrayList<String> image_urls = new ArrayList<>();
    private ArrayList<VideoBean> videos = new ArrayList<>();
    private ArrayList<String> recommend_covers = new ArrayList<>(); // 小图
    private ArrayList<String> recommend_banner_covers = new ArrayList<>();  // 大图
    private String id;
    private String type;
    private String title;
    private String title_long;
    /**
     * 用户昵称
     */
    private String user_name;
    /**
     * 头像Url
     */
    private String avatar_url;
    private String is_vip;                 //	是否VIP
    private String userLogoFrameId;              //	用户LogoFrameId
    /**
     * 创建时间
     */
    private String publish_time;
    private String reply_time;
    private String gender;
    private String service_area_name;
    private String author;
    private String recommend_time;
    /**
     * 文章类型
     */
    private String media_type;
    /**
     * 封面图url
     */
    private String cover_image_url;
    private String my_sort;
    /**
     * 发帖用户id
     */
    private String user_id;
    private String share_url;
    private String is_up;                //	是否赞
    private String is_lock;              //	是否锁定
    private String is_fav;               //	是否收藏
    private String is_down;
    /**
     * 帖子状态
     */
    private String status;
    private String content;
    private String good_count;          //	点赞数
    private String down_count;          //	反对人数
    private String comment_count;       //  评论数
    /**
     * 图片数
     */
    private String image_count;
    private String sticky_type;             // 板块置顶
    private String essence_type;
    private String square_sticky;          // 广场置顶
    private String is_editor;               //	是否编辑推荐
    private String topic_type;
    private String is_lz;                 // 只看楼主
    private String topic_id;
    private String tag_desc;
    private String has_video;
    /**
     * Unlike the lists above, this one has no initializer and stays null until it is set,
     * unparcelled, or created by getImages.
     */
    private ArrayList<FeedsBean.FeedsImageBean> images;
    /**
     * Parcelled with writeParcelable and readParcelable, so it may be null and still survive the
     * round trip.
     */
    private GameBindDataBean gameBindInfo;
    private String bet_count;
    private String bet_status;
    private String is_bet;
    private String certification_describes;
    /**
     * The only primitive field, defaulting to 0. Like certification_describes and tag_desc, it is
     * not written to the parcel, so a rebuilt bean has 0 here.
     */
    private int certification_title;
    /**
     * These six strings are parcelled after the bet fields in the order zref, zscr, zul, zwnref,
     * zdelay, zwua, and both parcel methods must keep that order.
     */
    private String zref;
    private String zscr;
    private String zul;
    private String zwnref;
    private String zdelay;
    private String zwua;
    /**
     * advertListBean, adSource and adSourceType are kept only in memory and are null on a bean
     * rebuilt from a parcel.
     */
    private AdvertListBean advertListBean;      //广告
    private String adSource;                    //广告来源


    private String adSourceType;

    /**
     * Like the advert fields, redirect_type, redirect_data and game_alias are not parcelled and
     * come back null after a round trip.
     */
    private String redirect_type;
    private String redirect_data;
    private String game_alias;
    /**
     * Written last by writeToParcel and read last by the parcel constructor, using the
     * AuthorDetail class loader.
     */
    private AuthorDetail author_detail;

    public AdvertListBean getAdvertListBean() {
        return advertListBean;
    }

    public void setAdvertListBean(AdvertListBean advertListBean) {
        this.advertListBean = advertListBean;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_data() {
        return redirect_data;
    }

    public void setRedirect_data(String redirect_data) {
        this.redirect_data = redirect_data;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    /**
     * Leaves every list field at its empty initial value, images null and certification_title 0.
     */
    public TopicBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Parcel values have no names, so adding,
     * dropping or reordering one read without the matching write misaligns every later field. For
     * example, a missing title read would put title_long into title.
     */
    protected TopicBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        title_long = in.readString();
        user_name = in.readString();
        avatar_url = in.readString();
        is_vip = in.readString();
        userLogoFrameId = in.readString();
        publish_time = in.readString();
        reply_time = in.readString();
        gender = in.readString();
        service_area_name = in.readString();
        author = in.readString();
        recommend_time = in.readString();
        media_type = in.readString();
        cover_image_url = in.readString();
        my_sort = in.readString();
        user_id = in.readString();
        share_url = in.readString();
        is_up = in.readString();
        is_lock = in.readString();
        is_fav = in.readString();
        is_down = in.readString();
        status = in.readString();
        content = in.readString();
        good_count = in.readString();
        down_count = in.readString();
        comment_count = in.readString();
        image_count = in.readString();
        sticky_type = in.readString();
        essence_type = in.readString();
        square_sticky = in.readString();
        is_editor = in.readString();
        topic_type = in.readString();
        is_lz = in.readString();
        topic_id = in.readString();
        has_video = in.readString();
        // readList appends into an existing list, so a fresh one is created first. The class
        // loader lets Parcel resolve the element classes it finds.
        images = new ArrayList<>();
        in.readList(images, FeedsBean.FeedsImageBean.class.getClassLoader());
        // Pairs with writeTypedList. Typed lists store no class names per element, so
        // UrlsBean.CREATOR is what rebuilds each item.
        video_image_url = in.createTypedArrayList(UrlsBean.CREATOR);
        // Overwrites the empty initializer and yields null when a null list was written. The two
        // cover lists below behave the same way.
        image_urls = in.createStringArrayList();
        // Same pattern as images: a new list, filled in place by readList.
        videos = new ArrayList<>();
        in.readList(videos, VideoBean.class.getClassLoader());
        recommend_covers = in.createStringArrayList();
        recommend_banner_covers = in.createStringArrayList();
        // Uses the class name that writeParcelable stored and returns null when null was written.
        gameBindInfo = in.readParcelable(GameBindDataBean.class.getClassLoader());
        bet_count = in.readString();
        bet_status = in.readString();
        is_bet = in.readString();
        zref = in.readString();
        zscr = in.readString();
        zul = in.readString();
        zwnref = in.readString();
        zdelay = in.readString();
        zwua = in.readString();
        author_detail = in.readParcelable(AuthorDetail.class.getClassLoader());
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    /**
     * Accepts null. getRecommendCover checks for null and empty before reading element 0.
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
     * Returns the first small cover, or null when the list is null or empty. For example, [a, b]
     * gives a and [] gives null.
     */
    public String getRecommendCover() {
        if (recommend_covers != null && recommend_covers.size() > 0) {
            return recommend_covers.get(0);
        }

        return null;
    }

    /**
     * Same rule as getRecommendCover, applied to the banner cover list.
     */
    public String getRecommendBannerCover() {
        if (recommend_banner_covers != null && recommend_banner_covers.size() > 0) {
            return recommend_banner_covers.get(0);
        }

        return null;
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

    /**
     * May return null after setRecommend_covers(null) or after unparcelling a null list.
     */
    public ArrayList<String> getRecommend_covers() {
        return recommend_covers;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setSticky_type(String sticky) {
        sticky_type = sticky;
    }

    public void setEssence_type(String essence) {
        essence_type = essence;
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

    /**
     * Creates and stores an empty list when images is null. Callers therefore always get a list,
     * and items they add to it stay on this bean.
     */
    public ArrayList<FeedsBean.FeedsImageBean> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }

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
     * Static accessor for the same CREATOR instance declared above.
     */
    public static Creator<TopicBean> getCreator() {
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

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Writes the same avatar_url field as setAvatar_url, so either setter can be used.
     */
    public void setAvater_url(String avater_url) {
        this.avatar_url = avater_url;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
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
     * Stores the count as a non-negative decimal string. Unparseable input becomes 0: null, "abc",
     * " 7" (parseInt does not trim) and values beyond int range all throw and are caught.
     * Negatives are clamped to 0. For example "15" gives "15", "+4" gives "4" and "-3" gives "0".
     * The parcel constructor assigns comment_count directly and skips this normalisation.
     */
    public void setComment_count(String comment_count) {
        int count = 0;
        try {
            count = Integer.parseInt(comment_count);
        } catch (Exception e) {
        }

        this.comment_count = String.valueOf(count < 0 ? 0 : count);
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    /**
     * Overrides BaseBean's id accessors and uses the id field declared in this class, which is
     * also the first value parcelled.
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

    public GameBindDataBean getGameBindInfo() {
        return gameBindInfo;
    }

    public void setGameBindInfo(GameBindDataBean gameBindInfo) {
        this.gameBindInfo = gameBindInfo;
    }

    public String getBet_count() {
        return bet_count;
    }

    public void setBet_count(String bet_count) {
        this.bet_count = bet_count;
    }

    public String getBet_status() {
        return bet_status;
    }

    public void setBet_status(String bet_status) {
        this.bet_status = bet_status;
    }

    public String getIs_bet() {
        return is_bet;
    }

    public void setIs_bet(String is_bet) {
        this.is_bet = is_bet;
    }

    public AuthorDetail getAuthor_detail() {
        return author_detail;
    }

    public void setAuthor_detail(AuthorDetail author_detail) {
        this.author_detail = author_detail;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    /**
     * Returns 0 unless setCertification_title was called, since this value is never parcelled.
     */
    public int getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(int certification_title) {
        this.certification_title = certification_title;
    }

    public String getTitle_long() {
        return title_long;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }

    public ArrayList<String> getRecommend_banner_covers() {
        return recommend_banner_covers;
    }

    public void setRecommend_banner_covers(ArrayList<String> recommend_banner_covers) {
        this.recommend_banner_covers = recommend_banner_covers;
    }

    public String getZul() {
        return zul;
    }

    public void setZul(String zul) {
        this.zul = zul;
    }

    public String getZscr() {
        return zscr;
    }

    public void setZscr(String zscr) {
        this.zscr = zscr;
    }

    public String getZref() {
        return zref;
    }

    public void setZref(String zref) {
        this.zref = zref;
    }

    public String getZwnref() {
        return zwnref;
    }

    public void setZwnref(String zwnref) {
        this.zwnref = zwnref;
    }

    public String getZdelay() {
        return zdelay;
    }

    public void setZdelay(String zdelay) {
        this.zdelay = zdelay;
    }

    public String getZwua() {
        return zwua;
    }

    public void setZwua(String zwua) {
        this.zwua = zwua;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the plain strings first, then the lists, gameBindInfo, the bet and z strings, and
     * author_detail last. The parcel constructor reads in this same order, so edit both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(title_long);
        dest.writeString(user_name);
        dest.writeString(avatar_url);
        dest.writeString(is_vip);
        dest.writeString(userLogoFrameId);
        dest.writeString(publish_time);
        dest.writeString(reply_time);
        dest.writeString(gender);
        dest.writeString(service_area_name);
        dest.writeString(author);
        dest.writeString(recommend_time);
        dest.writeString(media_type);
        dest.writeString(cover_image_url);
        dest.writeString(my_sort);
        dest.writeString(user_id);
        dest.writeString(share_url);
        dest.writeString(is_up);
        dest.writeString(is_lock);
        dest.writeString(is_fav);
        dest.writeString(is_down);
        dest.writeString(status);
        dest.writeString(content);
        dest.writeString(good_count);
        dest.writeString(down_count);
        dest.writeString(comment_count);
        dest.writeString(image_count);
        dest.writeString(sticky_type);
        dest.writeString(essence_type);
        dest.writeString(square_sticky);
        dest.writeString(is_editor);
        dest.writeString(topic_type);
        dest.writeString(is_lz);
        dest.writeString(topic_id);
        dest.writeString(has_video);
        // writeList writes each element together with its type, so every element of images and
        // videos must be a value Parcel can marshal, such as a Parcelable. Otherwise the write
        // throws a RuntimeException.
        dest.writeList(images);
        // Writes no class names per element, which is why the constructor must read this with
        // UrlsBean.CREATOR.
        dest.writeTypedList(video_image_url);
        dest.writeStringList(image_urls);
        dest.writeList(videos);
        dest.writeStringList(recommend_covers);
        dest.writeStringList(recommend_banner_covers);
        // Writes the class name and then the object, or a null marker, passing flags through to
        // the nested bean.
        dest.writeParcelable(gameBindInfo, flags);
        dest.writeString(bet_count);
        dest.writeString(bet_status);
        dest.writeString(is_bet);
        dest.writeString(zref);
        dest.writeString(zscr);
        dest.writeString(zul);
        dest.writeString(zwnref);
        dest.writeString(zdelay);
        dest.writeString(zwua);
        dest.writeParcelable(author_detail, flags);
    }
}
