/*
 * Holds one comment as a mutable bean: identity, author, text, counters, flags, images, a parent
 * comment, nested child comments, and advert fields. Values arrive through setters or from a
 * Parcel. writeToParcel and the protected Parcel constructor must handle the same fields in the
 * same order, because the reader consumes values by position. The parent and the child list are
 * parceled recursively through CREATOR, so a whole comment thread travels together. getContent and
 * getImages return normalized values rather than the raw fields.
 */
package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论bean
 */
public class CommentBean extends BaseBean implements Parcelable {

    private String id;

    private String topic_id;

    private String title;

    private String user_name;

    private String avatar_url;

    private String publish_time;

    private String gender;

    private String is_up;

    private String content;

    private String is_lock;

    private String status;

    private String sort;

    private String is_vip;

    /**
     * Defaults to true for a freshly built comment and survives parceling as a single byte.
     */
    private boolean mDelete = true;

    private String user_id;

    private String is_editor;

    private ArrayList<FeedsBean.FeedsImageBean> images;

    private ArrayList<FeedsBean.FeedsImageBean> image_urls;

    private CommentBean parent;

    /**
     * Starts empty so getComments is non-null by default, though setComments can store null.
     */
    private List<CommentBean> comments = new ArrayList<>();

    private String content_raw;

    private String good_count;

    private String down_count;

    private String comment_count;

    private String is_lz;

    private String more_second;

    private String to_user_id;

    private String to_user_name;

    private String to_user_is_lz;

    private boolean isEmptyView = false;

    private String userLogoFrameId;

    private int certification_title;

    private String certification_describes;

    private int image_count;

    private String to_user_is_vip;

    /**
     * isAdvert, type and advertListBean are not written by writeToParcel. A copy rebuilt from a
     * Parcel therefore has false, 0 and null for them.
     */
    private boolean isAdvert;

    private int type;

    private AdvertListBean advertListBean;

    public AdvertListBean getAdvertListBean() {
        return advertListBean;
    }

    public void setAdvertListBean(AdvertListBean advertListBean) {
        this.advertListBean = advertListBean;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(int certification_title) {
        this.certification_title = certification_title;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    /**
     * Leaves fields at their declared defaults: mDelete true, comments empty, isEmptyView false,
     * and everything else null or zero.
     */
    public CommentBean() {
        super();

    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Lazily creates and stores an empty list, so callers never get null here, unlike
     * getImage_urls.
     */
    public ArrayList<FeedsBean.FeedsImageBean> getImages() {
        if (images == null) {
            images = new ArrayList<FeedsBean.FeedsImageBean>();
        }
        return images;
    }

    public void setImages(ArrayList<FeedsBean.FeedsImageBean> images) {
        this.images = images;
    }

    /**
     * May return null when nothing was set; unlike getImages, it is not normalized.
     */
    public ArrayList<FeedsBean.FeedsImageBean> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(ArrayList<FeedsBean.FeedsImageBean> image_urls) {
        this.image_urls = image_urls;
    }

    public CommentBean getParent() {
        return parent;
    }

    public void setParent(CommentBean parent) {
        this.parent = parent;
    }

    public void setIs_lz(String is_lz) {
        this.is_lz = is_lz;
    }

    public String getIs_lz() {
        return is_lz;
    }

    public void setContent_raw(String content_raw) {
        this.content_raw = content_raw;
    }

    public String getContent_raw() {
        return content_raw;
    }

    public void setEmptyView(boolean emptyView) {
        isEmptyView = emptyView;
    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    public String getMore_second() {
        return more_second;
    }

    public void setMore_second(String more_second) {
        this.more_second = more_second;
    }

    public String getIs_editor() {
        return is_editor;
    }

    public void setIs_editor(String is_editor) {
        this.is_editor = is_editor;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTo_user_is_lz() {
        return to_user_is_lz;
    }

    public void setTo_user_is_lz(String to_user_is_lz) {
        this.to_user_is_lz = to_user_is_lz;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public String getDown_count() {
        return down_count;
    }

    public void setDown_count(String down_count) {
        this.down_count = down_count;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getIs_up() {
        return is_up;
    }

    /**
     * Returns display text: each newline becomes a space, every "<br />" is removed, and a null
     * field reads as "". Example: "hi\nthere<br />" gives "hi there". The stored field stays
     * unchanged, and writeToParcel writes the raw field, not this result.
     */
    public String getContent() {
        return content != null ? content.replace("\n", " ").replace("<br />", "") : "";
    }

    public String getGood_count() {
        return good_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * A second setter that writes the same avatar_url field as setAvatar_url.
     */
    public void setAvater_url(String avaters_url) {
        this.avatar_url = avaters_url;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Overrides BaseBean's id accessors, backed by this class's own id field.
     */
    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDelete(boolean delete) {
        mDelete = delete;
    }

    public boolean getDelete() {
        return mDelete;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public String getTo_user_is_vip() {
        return to_user_is_vip;
    }

    public void setTo_user_is_vip(String to_user_is_vip) {
        this.to_user_is_vip = to_user_is_vip;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later read. For example, image_count
     * sits between comment_count and is_lz in both methods, not where it is declared.
     */
    protected CommentBean(Parcel in) {
        super();
        this.id = in.readString();
        this.topic_id = in.readString();
        this.title = in.readString();
        this.user_name = in.readString();
        this.avatar_url = in.readString();
        this.publish_time = in.readString();
        this.gender = in.readString();
        this.is_up = in.readString();
        this.content = in.readString();
        this.is_lock = in.readString();
        this.status = in.readString();
        this.sort = in.readString();
        this.is_vip = in.readString();
        // Booleans travel as one byte, and any nonzero value reads as true.
        this.mDelete = in.readByte() != 0;
        // Fresh lists are assigned before readList fills them in place, so images and image_urls
        // are never null after unparceling.
        this.images = new ArrayList<FeedsBean.FeedsImageBean>();
        in.readList(this.images, FeedsBean.FeedsImageBean.class.getClassLoader());
        this.image_urls = new ArrayList<FeedsBean.FeedsImageBean>();
        in.readList(this.image_urls, FeedsBean.FeedsImageBean.class.getClassLoader());
        // Reads the parent as a full nested CommentBean, which in turn reads its own parent and
        // children.
        this.parent = in.readParcelable(CommentBean.class.getClassLoader());
        // createTypedArrayList yields null when a null list was written. So comments can come back
        // null even though the field starts as an empty list.
        this.comments = in.createTypedArrayList(CommentBean.CREATOR);
        this.content_raw = in.readString();
        this.good_count = in.readString();
        this.down_count = in.readString();
        this.comment_count = in.readString();
        this.image_count = in.readInt();
        this.is_lz = in.readString();
        this.more_second = in.readString();
        this.user_id = in.readString();
        this.to_user_id = in.readString();
        this.to_user_name = in.readString();
        this.to_user_is_lz = in.readString();
        this.is_editor = in.readString();
        this.isEmptyView = in.readByte() != 0;
        this.userLogoFrameId = in.readString();
        this.certification_title = in.readInt();
        this.certification_describes = in.readString();
        this.to_user_is_vip = in.readString();
    }

    /**
     * Rebuilds a CommentBean through the Parcel constructor. It is also used recursively for each
     * entry of the nested comments list.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    /**
     * 0 means no file descriptors are among the parceled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parceled fields in the fixed order the Parcel constructor reads them; the advert
     * fields are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topic_id);
        dest.writeString(this.title);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar_url);
        dest.writeString(this.publish_time);
        dest.writeString(this.gender);
        dest.writeString(this.is_up);
        dest.writeString(this.content);
        dest.writeString(this.is_lock);
        dest.writeString(this.status);
        dest.writeString(this.sort);
        dest.writeString(this.is_vip);
        // mDelete is written as 1 or 0.
        dest.writeByte(mDelete ? (byte) 1 : (byte) 0);
        dest.writeList(this.images);
        dest.writeList(this.image_urls);
        // Writes the parent recursively, with its class name so readParcelable can locate CREATOR.
        // A null parent round-trips as null.
        dest.writeParcelable(this.parent, flags);
        // Each child writes itself through its own writeToParcel, including that child's own
        // parent and children in turn.
        dest.writeTypedList(this.comments);
        dest.writeString(this.content_raw);
        dest.writeString(this.good_count);
        dest.writeString(this.down_count);
        dest.writeString(this.comment_count);
        dest.writeInt(this.image_count);
        dest.writeString(this.is_lz);
        dest.writeString(this.more_second);
        dest.writeString(this.user_id);
        dest.writeString(this.to_user_id);
        dest.writeString(this.to_user_name);
        dest.writeString(this.to_user_is_lz);
        dest.writeString(this.is_editor);
        dest.writeByte((byte) (this.isEmptyView ? 1 : 0));
        dest.writeString(this.userLogoFrameId);
        dest.writeInt(this.certification_title);
        dest.writeString(this.certification_describes);
        dest.writeString(this.to_user_is_vip);
    }
}
