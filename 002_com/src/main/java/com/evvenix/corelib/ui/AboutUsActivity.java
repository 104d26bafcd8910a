/*
 * Shows the about screen: the signed-in user's nickname and day count, links that open
 * WebViewActivity pages, and a share button. initView finds the views and wires the click
 * handlers, and onClick maps each view id to a page or action. The activity passes itself to
 * ShareManager and implements ShareContentListener and PlatformCallBack. Through those two
 * interfaces getShareContent supplies what is shared and onPlatformAction handles platform events.
 */
package com.evvenix.corelib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.InitHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.corelib.R;
import com.evvenix.model.ShareContentModel;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;
import com.meituan.android.walle.WalleChannelReader;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener,
		PlatformCallBack, ShareContentListener {
	/**
	 * Created in onCreate before the views exist; the share click calls show() on it.
	 */
	private ShareManager shareManager;
	private TextView mNicknameTextView;
	private TextView mUseTimeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareManager = new ShareManager(this);
		setTitle(getString(R.string.about));
		setContentView(R.layout.activity_about_us);
		setActionBar();
		initView();
	}

	private void initView() {
		mNicknameTextView = (TextView) findViewById(R.id.nickname);
		mUseTimeTextView = (TextView) findViewById(R.id.use_time);
		appIcon = (ImageView) findViewById(R.id.icon);
		appIcon.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long press toasts the channel read by WalleChannelReader along with fixed
				// version strings; returning false leaves the press unconsumed.
				String channel = WalleChannelReader.getChannel(getApplicationContext());
				ToastUtil.showToastLong(getCurrentActivity(),
						"Channel: " + channel + "\nUI_Version: 1.6.1"
								+ "\nProduct_Version: 1.9.2");
				return false;
			}
		});
		if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
			try {
				// One is added to the stored gap, so a gap of 9 shows 10. With 10, the 8-character
				// prefix gets color1 over 0–8, the digits get color2 over 8–10 and the trailing
				// "天了" gets color1 over 10–12.
				Long gapCount = AppEngine.getInstance().getUserInfoHelper()
						.getGapCount() + 1L;
				int color1 = ThemeUtil.getTextColor(this,R.attr.t_1);
				int color2 = ThemeUtil.getTextColor(this,R.attr.t_7);

				String content = "掌游宝已经陪伴您" + gapCount + "天了";
				SpannableString mSpanString = new SpannableString(content);
				mSpanString.setSpan(new ForegroundColorSpan(color1), 0,
						"掌游宝已经陪伴您".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mSpanString.setSpan(new ForegroundColorSpan(color2),
						"掌游宝已经陪伴您".length(),
						("掌游宝已经陪伴您" + gapCount).length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mSpanString.setSpan(new ForegroundColorSpan(color1),
						("掌游宝已经陪伴您" + gapCount).length(), content.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				// Any exception in building the span leaves the use-time text unset, but the
				// nickname below is still filled.
				mUseTimeTextView.setText(mSpanString);
			} catch (Exception e) {

			}
			mNicknameTextView.setText(AppEngine.getInstance()
					.getUserInfoHelper().getUser().getNickname());
		} else {
			// Logged-out users see neither the nickname nor the day count.
			this.mNicknameTextView.setVisibility(View.GONE);
			this.mUseTimeTextView.setVisibility(View.GONE);
		}

		((View) findViewById(R.id.duty)).setOnClickListener(this);
		((View) findViewById(R.id.share)).setOnClickListener(this);
		TextView officialWebsite = (TextView) findViewById(R.id.official_website);
		officialWebsite.setText(InitHelper.replaceServerDomain(getString(R.string.official_website)));
		officialWebsite.setOnClickListener(this);
		((View) findViewById(R.id.tougao_website)).setOnClickListener(this);
		String co_qq = getResources().getString(R.string.cooperation_qq);
		// The cooperation row is shown only when the cooperation_qq resource is non-empty.
		if (TextUtils.isEmpty(co_qq)) {
			findViewById(R.id.cooperation).setVisibility(View.GONE);
		} else {
			findViewById(R.id.cooperation).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.tv_user_agreement).setOnClickListener(this);
		findViewById(R.id.tv_private_policy).setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and the focused view still
		// has a window token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

    @Override
	public void onClick(View v) {
		// The network check runs on every click before dispatch; sharing additionally needs
		// isConnect to be true.
		NetworkUtils.checkNetWork(this);
		if (v.getId() == R.id.duty) {
			Bundle bundle = new Bundle();
			// Duty and official-site URLs go through replaceServerDomain; the submission,
			// agreement and privacy URLs are used as stored in resources.
			bundle.putString("VIEWTEMPLET_PARAM_WEBURL", InitHelper.replaceServerDomain(getString(R.string.duty_url)));
			bundle.putString("VIEWTEMPLET_PARAM_TITLE", getString(R.string.duty));
			bundle.putBoolean("IS_SHOW_MENU", false);
			ActivityUtils.next(this, WebViewActivity.class, bundle);
		} else if (v.getId() == R.id.share) {
			if (NetworkUtils.isConnect(this)) {
				shareManager.show();
			}
		} else if (v.getId() == R.id.lol_info) {
			// Opens the app-store search for this package name through a market URI.
			Uri uri = Uri.parse("market://search?q=pname:"
					+ AndroidApiUtils.getPackageName(this));
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			ActivityUtils.next(getCurrentActivity(), goToMarket);
		} else if (v.getId() == R.id.official_website) {
			Bundle bundle = new Bundle();
			bundle.putString("VIEWTEMPLET_PARAM_WEBURL", InitHelper.replaceServerDomain(getString(R.string.official_website)));
			bundle.putString("VIEWTEMPLET_PARAM_TITLE", getString(R.string.official_website_title));
			bundle.putBoolean("IS_SHOW_MENU", false);
			ActivityUtils.next(this, WebViewActivity.class, bundle);
		}else if (v.getId() == R.id.tougao_website) {
			Bundle bundle = new Bundle();
			bundle.putString("VIEWTEMPLET_PARAM_WEBURL", getString(R.string.tougao_website));
			bundle.putBoolean("IS_SHOW_MENU", false);
			ActivityUtils.next(this, WebViewActivity.class, bundle);
		} else if (v.getId() == R.id.tv_user_agreement) {
			Bundle bundle = new Bundle();
			bundle.putString("VIEWTEMPLET_PARAM_WEBURL",
					getString(R.string.user_agreement_url));
			bundle.putString("VIEWTEMPLET_PARAM_TITLE",
					"用户协议");
			ActivityUtils.next(this, WebViewActivity.class, bundle);
		} else if (v.getId() == R.id.tv_private_policy) {
			Bundle bundle = new Bundle();
			bundle.putString("VIEWTEMPLET_PARAM_WEBURL",
					getString(R.string.user_private_policy));
			bundle.putString("VIEWTEMPLET_PARAM_TITLE",
					"隐私政策");
			ActivityUtils.next(this, WebViewActivity.class, bundle);
		} 

	}

	@Override
	public ShareContentModel getShareContent(ShareEnum.PlatformType plattype) {
		ShareContentModel shareContentModel = new ShareContentModel();
		shareContentModel.setTitle(getResources().getString(
				R.string.about_share_title));
		shareContentModel.setText(getResources().getString(
				R.string.about_share_content));
		shareContentModel.setTitleUrl(InitHelper.replaceServerDomain(getResources().getString(
				R.string.about_share_titleurl)));
		shareContentModel.setUrl(InitHelper.replaceServerDomain(getResources().getString(
				R.string.about_share_url)));
		shareContentModel.setShareBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_launcher));
		shareContentModel.setSite(getResources().getString(
				R.string.about_share_site));
		shareContentModel.setSiteUrl(getResources().getString(
				R.string.about_share_siteurl));
		return shareContentModel;
	}

	@Override
	public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType plattype) {
		// The helper is created on the first callback and reused for later ones.
		if (mShareHelper == null) {
			mShareHelper = new ShareHelper();
		}
		mShareHelper.onPlatformAction(this, actionType, plattype);
	}

	private ShareHelper mShareHelper;
	private ImageView appIcon;
}
