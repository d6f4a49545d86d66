/*
 * Declares what a social plugin must do: set up with an activity, log in and out, share text,
 * images, web pages and music to a scene, and send a WeChat pay request built as an XXPay. The
 * activity, the caller's callback and the login identity are public fields for subclasses to fill.
 * No abstract method is called from here.
 */
package com.drarelin.base.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the social plugins: login, shares, pay requests and the client checks.
 */
public abstract class XXSocialSdkInterface {
	public Activity m_context = null;
	public SocialCallBackInterface m_callback = null;
	/**
	 * This class never writes openId or accessToken, so both stay empty until a subclass sets
	 * them.
	 */
	public String openId = "";
	public String accessToken = "";
	public int m_share_type = 0;
	public String m_app_key = "";
	public String m_app_new_key = "";

	public abstract void init(Activity context);

	public abstract void handleIntent(Intent intent, Object listener);

	public abstract void login(SocialCallBackInterface callback);

	public abstract void logout(SocialCallBackInterface callback);

	public abstract boolean checkInstall();

	public abstract void shareTextContent(int scene, String text, SocialCallBackInterface callback);

	public abstract void shareImageContent(int scene, String imageName, String text, SocialCallBackInterface callback);

	public abstract void shareWebContent(int scene, String text, String description, String imageName,
			String webURL, SocialCallBackInterface callback);

	public abstract void shareSpecialWebContent(int scene, String text, String description, String imageName,
			String webURL, SocialCallBackInterface callback);

	public abstract void shareMusicContent(int scene, String text, String description, String imageName,
			String webURL, String dataURL, SocialCallBackInterface callback);

	public abstract void wxsendReq(XXPay paydata);

	public abstract boolean isWcInstalled();

	public abstract boolean isSupportWcPay();
}
