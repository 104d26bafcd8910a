/*
 * Holds one record made of thirty string fields about a source user and content, a target user and
 * content, and the topic and post they belong to, and lets Android pass it between components as a
 * Parcelable. The getters and setters only read and assign, with no checks or conversion, so a
 * null or empty value is kept exactly as given. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in one fixed order. The two lists mirror each other, and that shared order is
 * the only rule that ties the members together.
 */
package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.bean.BaseBean;

/**
 * Extends BaseBean so it can travel through code typed on that base, such as request callbacks;
 * nothing in this class calls into BaseBean.
 */
public class TopicTip extends BaseBean implements Parcelable{

	
	/**
	 * Written and read first in the parcel; the class never parses it, so any format passes
	 * through unchanged.
	 */
	private String id;
	
	/**
	 * Second in the parcel order, between id and from_user_id; moving it in one parcel list but
	 * not the other would shift every later field by one slot.
	 */
	private String related_id;

	/**
	 * 发起人id
	 */
	private String from_user_id;

	/**
	 * 发起人头像
	 */
	private String from_user_avatar;
	
	/**
	 * 发起人头像框id
	 */
	private String userLogoFrameId;

	/**
	 * 发起人身份标识
	 */
	private String from_type;
	
	/**
	 * 发起人名字
	 */
	private String from_username;

	/**
	 * 发起内容id
	 */
	private String from_id;

	/**
	 * 发起内容
	 */
	private String from_content;

	/**
	 * from_pre 上一级id
	 */
	private String from_pre_id;

	/**
	 * 动作类型
	 */
	private String action_type;

	/**
	 * 被回复人的用户id
	 */
	private String to_user_id;

	/**
	 * 被回复人的头像
	 */
	private String to_user_avatar;


	/**
	 *  被回复内容id
	 */
	private String to_id;

	/**
	 * 被回复内容类型
	 */
	private String to_type;

	/**
	 * 被回复内容
	 */
	private String to_content;

	/**
	 * 创建时间
	 */
	private String create_time;
	
	/**
	 * 帖子用户名
	 */
	private String post_user_name;
	
	/**
	 * 主题用户名
	 */
	private String topic_user_name;

	/**
	 * Kept as text; nothing in this class compares or orders records by it, so any ordering it
	 * implies is left to callers.
	 */
	private String sort;

	/**
	 * Stored independently of topic_id below; nothing here keeps the two consistent.
	 */
	private String post_id;
	
	/**
	 * 楼层
	 */
	private String from_floor;
	
	/**
	 * 点评状态
	 */
	private String frompost_status;

	/**
	 * 状态
	 */
	private String topost_status;

	/**
	 * 主题id
	 */
	private String topic_id;

	/**
	 * 主题类型
	 */
	private String topic_type;

	/**
	 * 帖子状态
	 */
	private String topic_status;
	
	/**
	 * 是不是vip
	 */
	private String topic_user_is_vip;
	/**
	 * A string like topic_user_is_vip, not a boolean; the class never interprets either flag, so
	 * callers decide which text means yes.
	 */
	private String post_user_is_vip;
	
	/**
	 * 游戏类型
	 */
	private String game_alias;

	public void setFrom_pre_id(String from_pre_id) {
		this.from_pre_id = from_pre_id;
	}

	public String getFrom_pre_id() {
		return from_pre_id;
	}
	public String getId() {
		return id;
	}

	public String getFrom_user_id() {
		return from_user_id;
	}

	public String getFrom_user_avatar() {
		return from_user_avatar;
	}

	public String getFrom_type() {
		return from_type;
	}

	public void setFrom_username(String from_username) {
		this.from_username = from_username;
	}
	
	public String getFrom_username() {
		return from_username;
	}
	
	public String getFrom_id() {
		return from_id;
	}

	public String getFrom_content() {
		return from_content;
	}

	public String getAction_type() {
		return action_type;
	}

	public String getTo_user_id() {
		return to_user_id;
	}

	public String getTo_user_avatar() {
		return to_user_avatar;
	}

	public String getTo_id() {
		return to_id;
	}

	public String getTo_type() {
		return to_type;
	}

	public String getTo_content() {
		return to_content;
	}
	
	public String getPost_user_name() {
		return post_user_name;
	}
	
	public String getTopic_user_name() {
		return topic_user_name;
	}
	
	public void setPost_user_name(String post_user_name) {
		this.post_user_name = post_user_name;
	}
	
	public void setTopic_user_name(String topic_user_name) {
		this.topic_user_name = topic_user_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public void setFrom_user_avatar(String from_user_avatar) {
		this.from_user_avatar = from_user_avatar;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public void setFrom_content(String from_content) {
		this.from_content = from_content;
	}

	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}

	public void setTo_user_avatar(String to_user_avatar) {
		this.to_user_avatar = to_user_avatar;
	}

	public void setTo_id(String to_id) {
		this.to_id = to_id;
	}

	public void setTo_type(String to_type) {
		this.to_type = to_type;
	}

	public void setTo_content(String to_content) {
		this.to_content = to_content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFrom_floor() {
		return from_floor;
	}

	public void setFrom_floor(String from_floor) {
		this.from_floor = from_floor;
	}
	
	public String getFrompost_status() {
		return frompost_status;
	}
	
	public void setFrompost_status(String frompost_status) {
		this.frompost_status = frompost_status;
	}

	public String getTopost_status() {
		return topost_status;
	}

	public void setTopost_status(String topost_status) {
		this.topost_status = topost_status;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(String topic_type) {
		this.topic_type = topic_type;
	}

	public String getTopic_status() {
		return topic_status;
	}

	/**
	 * The parameter is named status, but it writes topic_status, not frompost_status or
	 * topost_status.
	 */
	public void setTopic_status(String status) {
		this.topic_status = status;
	}

	public String getUserLogoFrameId() {
		return userLogoFrameId;
	}

	public void setUserLogoFrameId(String userLogoFrameId) {
		this.userLogoFrameId = userLogoFrameId;
	}

	public String getRelated_id() {
		return related_id;
	}

	public void setRelated_id(String related_id) {
		this.related_id = related_id;
	}

	public String getTopic_user_is_vip() {
		return topic_user_is_vip;
	}

	public void setTopic_user_is_vip(String topic_user_is_vip) {
		this.topic_user_is_vip = topic_user_is_vip;
	}

	public String getPost_user_is_vip() {
		return post_user_is_vip;
	}

	public void setPost_user_is_vip(String post_user_is_vip) {
		this.post_user_is_vip = post_user_is_vip;
	}

	public String getGame_alias() {
		return game_alias;
	}

	public void setGame_alias(String game_alias) {
		this.game_alias = game_alias;
	}
	
	/**
	 * Android calls this to rebuild an instance from a Parcel. Each readString must match the
	 * writeString at the same position in writeToParcel; adding or reordering a field on one side
	 * only puts values into the wrong fields without any error.
	 */
	public static final Parcelable.Creator<TopicTip> CREATOR = new Parcelable.Creator<TopicTip>() {
		public TopicTip createFromParcel(Parcel in) {
			// Starts from the no-argument constructor and assigns the private fields directly, so
			// the setters are bypassed while unparceling.
			TopicTip tip = new TopicTip();
			tip.id = in.readString();
			tip.related_id = in.readString();
			tip.from_user_id = in.readString();
			tip.from_user_avatar = in.readString();
			tip.userLogoFrameId = in.readString();
			tip.from_type = in.readString();
			tip.from_username = in.readString();
			tip.from_id = in.readString();
			tip.from_content = in.readString();
			tip.from_pre_id = in.readString();
			tip.action_type = in.readString();
			tip.to_user_id = in.readString();
			tip.to_user_avatar = in.readString();
			tip.to_id = in.readString();
			tip.to_type = in.readString();
			tip.to_content = in.readString();
			tip.create_time = in.readString();
			tip.post_user_name = in.readString();
			tip.topic_user_name = in.readString();
			tip.sort = in.readString();
			tip.post_id = in.readString();
			tip.from_floor = in.readString();
			tip.frompost_status = in.readString();
			tip.topost_status = in.readString();
			tip.topic_id = in.readString();
			tip.topic_type = in.readString();
			tip.topic_status = in.readString();
			tip.topic_user_is_vip = in.readString();
			tip.post_user_is_vip = in.readString();
			tip.game_alias = in.readString();
			return tip;
		}

		// Returns an array of the requested size whose slots all start as null.
		public TopicTip[] newArray(int size) {
			return new TopicTip[size];
		}
	};

	/**
	 * Returns 0 because every field is a String, so the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Ignores flags. Parcel.writeString accepts null and readString gives null back, so unset
	 * fields survive the round trip as null rather than as empty strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(related_id);
		dest.writeString(from_user_id);
		dest.writeString(from_user_avatar);
		dest.writeString(userLogoFrameId);
		dest.writeString(from_type);
		dest.writeString(from_username);
		dest.writeString(from_id);
		dest.writeString(from_content);
		dest.writeString(from_pre_id);
		dest.writeString(action_type);
		dest.writeString(to_user_id);
		dest.writeString(to_user_avatar);
		dest.writeString(to_id);
		dest.writeString(to_type);
		dest.writeString(to_content);
		dest.writeString(create_time);
		dest.writeString(post_user_name);
		dest.writeString(topic_user_name);
		dest.writeString(sort);
		dest.writeString(post_id);
		dest.writeString(from_floor);
		dest.writeString(frompost_status);
		dest.writeString(topost_status);
		dest.writeString(topic_id);
		dest.writeString(topic_type);
		dest.writeString(topic_status);
		dest.writeString(topic_user_is_vip);
		dest.writeString(post_user_is_vip);
		dest.writeString(game_alias);
	}
}
