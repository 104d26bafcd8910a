/*
 * Renders an assistant message list, turning each MessageBean into one row whose shape depends on
 * its type string: plain text with an optional link, a stack of image-and-title entries, a
 * template card or a VIP card. getView recycles rows through a ViewHolder, empties the image/text
 * container and hands the bean to bindDataToView, which fills either the text layout or that
 * container. Link clicks are not handled here but passed to the IMessageItemClickListener with the
 * link type, link data and the message's game alias. An advert row from getAdvertView may be
 * appended to text rows without a link and to image rows. It uses data requested under the key
 * ZYXB_MODE when the adapter is built, and its Boolean true tag lets a recycled row tell whether
 * an advert is already there.
 */
package com.evvenix.module.sns.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.bean.LinkBean;
import com.evvenix.bean.MessageBean;
import com.evvenix.bean.MessageDataBean;
import com.evvenix.bean.MsgContentBean;
import com.evvenix.bean.ShowItemBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.listener.IMessageItemClickListener;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageAssistantListAdapter extends AbstractAppListAdapter<MessageBean> {

	/**
	 * Values matched against MessageBean.getType() in bindDataToView; a type matching none of them
	 * gets only the time and link row, with the text layout hidden.
	 */
	private final String TYPE_LINK = "textlink";
	private final String TYPE_IMAGE = "image";
	private final String TYPE_TEMPLATE = "template";
	private final String TYPE_VIP_MSG = "vipmsg";
	/**
	 * Receives every message link click as (link type, link data, game alias); it is called
	 * without a null check, so it must be non-null.
	 */
	private IMessageItemClickListener messageItemClickListener;
	/**
	 * Opens advert details when an advert row is clicked; the advert data itself is read through
	 * the static AdvertManager.getAdvertData.
	 */
	private AdvertManager advertManager;

	public MessageAssistantListAdapter(Context c, IMessageItemClickListener listener) {
		super(c, new ArrayList<MessageBean>());
		this.messageItemClickListener = listener;
		// The adapter starts with an empty list and asks for advert data under ZYXB_MODE, the same
		// key getAdvertView reads, so an advert can appear only once that key yields a text.
		advertManager = new AdvertManager(mContext);
		advertManager.requstAdvertData(mContext, "ZYXB_MODE");
	}

	/**
	 * Swaps in a new backing list and redraws; a null list is ignored, leaving the current rows in
	 * place, and the given list is stored as is rather than copied.
	 */
	public void setDataList(List<MessageBean> bean) {
		if (bean != null) {
			this.bean = bean;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Child views are looked up only for a freshly inflated row; a recycled row carries its
		// ViewHolder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_assistant_item, null);
			holder = new ViewHolder();
			holder.timeTextView = (TextView) convertView.findViewById(R.id.msg_time);
			holder.textLayout = (LinearLayout) convertView.findViewById(R.id.msg_text_layout);
			holder.textImageLayout = (LinearLayout) convertView.findViewById(R.id.msg_image_text_layout);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.msg_content);
			holder.linkTextView = (TextView) convertView.findViewById(R.id.msg_link);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image/text container is rebuilt on every bind, so it is emptied here; the text
		// layout is not cleared, which is why the text branch checks its last child's tag before
		// adding or removing an advert.
		holder.textImageLayout.removeAllViews();
		bindDataToView(holder, getList().get(position));
		return convertView;
	}

	private void bindDataToView(ViewHolder holder, final MessageBean messageBean) {
		// The link row is shown whenever the bean has link text, whatever its type; the branches
		// below may change this.
		holder.timeTextView.setText(DateUtils.newFriendlyTime(messageBean.getCreate_time()));
		if (messageBean.getLink() != null && messageBean.getLink().getText() != null) {
			holder.linkTextView.setVisibility(View.VISIBLE);
		} else {
			holder.linkTextView.setVisibility(View.GONE);
		}
		// Hidden by default; only the textlink branch shows it again.
		holder.textLayout.setVisibility(View.GONE);

		// 链接
		if (TYPE_LINK.equals(messageBean.getType())) {
			// The message text is trimmed before display and must not be null.
			holder.contentTextView.setText(messageBean.getText().trim());
			if (messageBean.getLink() != null && !TextUtils.isEmpty(messageBean.getLink().getText())) {
				holder.linkTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						messageItemClickListener.onItemClick(messageBean.getLink().getType(), messageBean.getLink().getData(),
								messageBean.getGame_alias());

					}
				});
				holder.linkTextView.setText(messageBean.getLink().getText().trim());
				holder.linkTextView.setVisibility(View.VISIBLE);
				holder.textImageLayout.setVisibility(View.GONE);
				// On a recycled row the text layout may still end with an advert from an earlier
				// bind (tag true); a message with a link removes it. A tag that is not a Boolean
				// throws here and the exception is swallowed, leaving the layout unchanged.
				try {
					View temp = holder.textLayout.getChildAt(holder.textLayout.getChildCount() - 1);
					if (temp != null && temp.getTag() != null && true == (Boolean) temp.getTag()) {
						holder.textLayout.removeView(temp);
					}
				} catch (Exception e) {
				}
			} else {
				holder.textImageLayout.setVisibility(View.GONE);
				holder.linkTextView.setVisibility(View.GONE);
				// Without a link, an advert is appended unless the last child already is one, so
				// rebinding the same recycled row never stacks a second advert; getChildAt returns
				// null for an empty layout, and then nothing is added.
				try {
					View temp = holder.textLayout.getChildAt(holder.textLayout.getChildCount() - 1);
					if (temp != null && (temp.getTag() == null || false == (Boolean) temp.getTag())) {
						View view = getAdvertView();
						if (view != null) {
							view.setTag(true);
							holder.textLayout.addView(view);
						}
					}
				} catch (Exception e) {
				}
			}
			holder.textLayout.setVisibility(View.VISIBLE);
		}
		// 图文
		else if (TYPE_IMAGE.equals(messageBean.getType())) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textImageLayout.setVisibility(View.VISIBLE);
			// Each data entry becomes its own inflated row; entry 0 uses the header block and
			// later entries the compact item block, so three entries give one header followed by
			// two item rows.
			for (int i = 0; i < messageBean.getData().size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.message_assistant_data_item, null);
				TextView title = (TextView) view.findViewById(R.id.msg_title);
				ImageView icon = (ImageView) view.findViewById(R.id.msg_icon);
				TextView dataTitle = (TextView) view.findViewById(R.id.msg_data_title);
				ImageView dataIcon = (ImageView) view.findViewById(R.id.msg_data_icon);
				LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.msg_data_header);
				RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.msg_data_item);
				if (i == 0) {
					headerLayout.setVisibility(View.VISIBLE);
					itemLayout.setVisibility(View.GONE);
					dataTitle.setText(messageBean.getData().get(i).getTitle());
					dataIcon.setImageBitmap(null);
					ImageLoader.getInstance().displayImage(messageBean.getData().get(i).getImage(), dataIcon, GlobalDefine.topicImageOption);
				} else {
					headerLayout.setVisibility(View.GONE);
					itemLayout.setVisibility(View.VISIBLE);
					title.setText(messageBean.getData().get(i).getTitle());
					icon.setImageBitmap(null);
					try {
						String iconUrl = messageBean.getData().get(i).getImage();
						// An empty image URL hides the icon instead of leaving a blank slot.
						if (TextUtils.isEmpty(iconUrl)) {
							icon.setVisibility(View.GONE);
						} else {
							icon.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(iconUrl, icon, GlobalDefine.topicImageOption);
						}

					} catch (Exception e) {
					}
				}
				// Copy of the index for the click listener, which looks the entry up again on
				// click; an entry without a link makes the click do nothing.
				final int finalI = i;
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (messageBean.getData().get(finalI).getLink() == null) {
							return;
						}
						messageItemClickListener.onItemClick(messageBean.getData().get(finalI).getLink().getType(),
								messageBean.getData().get(finalI).getLink().getData(), messageBean.getGame_alias());

					}
				});
				holder.textImageLayout.addView(view);
			}
			
			// Because the container was emptied in getView, its last child is the final data row,
			// whose tag is null, so one advert follows the entries; with no entries getChildAt
			// returns null and no advert is added.
			try {
				View temp = holder.textImageLayout.getChildAt(holder.textImageLayout.getChildCount() - 1);
				if (temp != null && (temp.getTag() == null || false == (Boolean) temp.getTag())) {
					View view = getAdvertView();
					if (view != null) {
						view.setTag(true);
						holder.textImageLayout.addView(view);
					}
				}
			} catch (Exception e) {
			}
		}
		// 模版
		else if (TYPE_TEMPLATE.equals(messageBean.getType())) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textImageLayout.setVisibility(View.VISIBLE);

			// Template cards use message_content_item; the content type string chooses which
			// fields are filled, and any other type, or a null msg_content, adds the card with its
			// inflated defaults.
			View view = LayoutInflater.from(mContext).inflate(R.layout.message_content_item, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView contentTime = (TextView) view.findViewById(R.id.content_time);
			TextView contentText = (TextView) view.findViewById(R.id.content_text);
			TextView contentItems = (TextView) view.findViewById(R.id.content_items);
			TextView contentNotice = (TextView) view.findViewById(R.id.content_notice);
			TextView linkTextView = (TextView) view.findViewById(R.id.link);

			MsgContentBean contentBean = messageBean.getMsg_content();

			if (contentBean != null) {
				if ("2".equals(contentBean.getType())) {
					contentNotice.setVisibility(View.GONE);
					contentText.setVisibility(View.VISIBLE);
					title.setText(messageBean.getTitle());
					LinkBean link = messageBean.getLink();
					if (link != null) {
						linkTextView.setText(link.getText());
					} else {
						linkTextView.setVisibility(View.GONE);
					}
					contentTime.setText(messageBean.getMsg_content().getTime());
					contentText.setText(messageBean.getMsg_content().getText());
					// Show items are joined as name：value lines with no trailing newline, e.g.
					// [(Level, 5), (Coins, 20)] becomes Level：5, a newline, then Coins：20.
					ArrayList<ShowItemBean> list = messageBean.getMsg_content().getShow_items();
					if (list != null) {
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < list.size(); i++) {
							builder.append(list.get(i).getName()).append("：").append(list.get(i).getValue());
							if (i != list.size() - 1) {
								builder.append("\n");
							}
						}
						contentItems.setText(builder.toString());
					} else {
						contentItems.setText("");
					}
					
					linkTextView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							messageItemClickListener.onItemClick(messageBean.getLink().getType(), messageBean.getLink().getData(),
									messageBean.getGame_alias());

						}
					});
				} else if ("1".equals(contentBean.getType()) || "3".equals(contentBean.getType()) || "4".equals(contentBean.getType())) {
					// Types 1, 3 and 4 show the notice instead of the text, put the msg_content
					// text into the items field and give the link a fixed details label, hiding it
					// when the bean has no link.
					contentNotice.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.GONE);
					title.setText(messageBean.getTitle());
					linkTextView.setText("点击查看详情");
					if (messageBean.getLink() == null) {
						linkTextView.setVisibility(View.GONE);
					}
					contentTime.setText(messageBean.getMsg_content().getTime());
					contentNotice.setText(messageBean.getMsg_content().getNotice());
					contentItems.setText(messageBean.getMsg_content().getText());
					linkTextView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							messageItemClickListener.onItemClick(messageBean.getLink().getType(), messageBean.getLink().getData(),
									messageBean.getGame_alias());

						}
					});
				}
			}
			holder.textImageLayout.addView(view);
		}
		// vip消息
		else if (TYPE_VIP_MSG.equals(messageBean.getType())) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textImageLayout.setVisibility(View.VISIBLE);

			// VIP cards reuse the template layout but show only the title, the time and the
			// content text in the items field.
			View view = LayoutInflater.from(mContext).inflate(R.layout.message_content_item, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView contentTime = (TextView) view.findViewById(R.id.content_time);
			TextView contentText = (TextView) view.findViewById(R.id.content_text);
			TextView contentItems = (TextView) view.findViewById(R.id.content_items);
			TextView contentNotice = (TextView) view.findViewById(R.id.content_notice);
			TextView linkTextView = (TextView) view.findViewById(R.id.link);
			View linkLine = view.findViewById(R.id.link_line);

			title.setText(messageBean.getTitle());
			if (messageBean.getMsg_content() != null) {
				contentTime.setText(messageBean.getMsg_content().getTime());
				contentItems.setText(messageBean.getMsg_content().getText());
			}

			contentNotice.setVisibility(View.GONE);
			contentText.setVisibility(View.GONE);
			LinkBean link = messageBean.getLink();

			// Missing link text hides the link but only makes its divider INVISIBLE, so the
			// divider still takes up its space.
			if (link == null || TextUtils.isEmpty(link.getText())) {
				linkLine.setVisibility(View.INVISIBLE);
				linkTextView.setVisibility(View.GONE);
			} else {
				linkLine.setVisibility(View.VISIBLE);
				linkTextView.setVisibility(View.VISIBLE);
				linkTextView.setText(link.getText());
				linkTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						messageItemClickListener.onItemClick(messageBean.getLink().getType(), messageBean.getLink().getData(),
								messageBean.getGame_alias());

					}
				});
			}

			holder.textImageLayout.addView(view);
		}
	}

	
	/**
	 * Builds an advert row from the first text of the first material of advert slot 0 under
	 * ZYXB_MODE, or returns null when that text is empty or any lookup step throws, such as on a
	 * null bean or an empty list. Every non-null result reports a show event, so each bind that
	 * appends an advert reports one. The click handler casts the adapter's context to Activity, so
	 * advert clicks need an Activity context.
	 */
	public View getAdvertView(){
		View advertView = LayoutInflater.from(mContext).inflate(R.layout.admin_advert_layout, null);
		TextView desc = (TextView) advertView.findViewById(R.id.advert_desc);
		
		final AdvertDetailBean bean = AdvertManager.getAdvertData(mContext, "ZYXB_MODE", 0);
		
		String descStr = "";
		try {
			descStr = bean.getMaterials().get(0).getTxt().get(0).getContent();
		} catch (Exception e) {
		}
		
		if(TextUtils.isEmpty(descStr)){
			advertView = null;
		}else{
			advertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					advertManager.goToAdvertDetail((Activity)mContext, bean);
				}
			});
			desc.setText(descStr);
			AdvertManager.reportShowEvent(mContext, bean);
		}
		return advertView;
	}
	
	@Override
	public int getCount() {
		// The count follows getList(), the same list getView indexes into.
		return getList().size();
	}

	/**
	 * Caches a row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		TextView timeTextView;
		LinearLayout textLayout;
		LinearLayout textImageLayout;
		TextView linkTextView;
		TextView contentTextView;
		TextView contentView;
	}

}
