package com.drarelin.base.plugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the ad plugins. The caller hands in the activity, the parent layout the ad views go
 * into, the keys and its callback, then calls initAd and openAd; the plugin reports what happens
 * through the report methods below.
 */
public class XXADPluginBase {
	private static final String TAGNAME = "XXADPluginBase";

	public Activity m_activity = null;
	public RelativeLayout m_parentlayout = null;
	public BaseADInfo m_adinfo = null;
	public XXADCallBackInterface m_delegate = null;
	public RelativeLayout.LayoutParams m_adlayoutParams = null;
	public int m_iAdHeight = 0;
	/** Set by fullAdComplete once a full-screen ad is loaded; plugins clear it when they show it. */
	public boolean m_fullisSucc = false;

	public void setDelegateAndKey(Activity activity, RelativeLayout parentlayout, BaseADInfo adinfo,
			XXADCallBackInterface delegate, RelativeLayout.LayoutParams newlayoutParams) {
		m_activity = activity;
		m_parentlayout = parentlayout;
		m_adinfo = adinfo;
		m_delegate = delegate;
		m_adlayoutParams = newlayoutParams;
		init(activity);
	}

	/** Lets a plugin whose SDK wants the activity set itself up as soon as it has one. */
	public void init(Activity activity) {
	}

	public void initAd() {
		Log.d(TAGNAME, getClass().getSimpleName() + " initAd " + m_adinfo);
	}

	public boolean openAd() {
		Log.d(TAGNAME, getClass().getSimpleName() + " openAd " + m_adinfo);
		return true;
	}

	public void adRequest() {
		Log.d(TAGNAME, getClass().getSimpleName() + " adRequest " + m_adinfo);
	}

	public void stopAd() {
	}

	/** Drops the backup view a banner keeps while a retry loads. */
	public void stopAdBk() {
	}

	public void reTryOpenAD() {
		Log.d(TAGNAME, getClass().getSimpleName() + " reTryOpenAD " + m_adinfo);
	}

	/** Hides or shows again the parent layout the plugin's views are in. */
	public void HideAd(Boolean hide) {
		if (m_parentlayout != null)
			m_parentlayout.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
	}

	public void Destory() {
		stopAd();
		m_delegate = null;
	}

	public boolean IsSupposeClose() {
		return false;
	}

	public int getAdWidth() {
		return m_adlayoutParams == null ? 0 : m_adlayoutParams.width;
	}

	public boolean isFullSucc() {
		return m_fullisSucc;
	}

	/** The back key while a full-screen ad shows. */
	public void goBack() {
	}

	public void bannerOpenAdSucc() {
		if (m_delegate != null)
			m_delegate.onBannerShow(this);
	}

	public void bannerOpenAdFailed(String reason) {
		if (m_delegate != null)
			m_delegate.onBannerFail(this, reason);
	}

	public void adClick() {
		if (m_delegate != null)
			m_delegate.onAdClick(this);
	}

	public void fullAdComplete() {
		m_fullisSucc = true;
		if (m_delegate != null)
			m_delegate.onFullLoaded(this);
	}

	public void fullOpenAdSucc() {
		if (m_delegate != null)
			m_delegate.onFullShow(this);
	}

	public void fullOpenAdFailed(String reason) {
		if (m_delegate != null)
			m_delegate.onFullFail(this, reason);
	}

	public void fullAdClick() {
		adClick();
	}

	public void fullAdClose() {
		if (m_delegate != null)
			m_delegate.onFullClose(this);
	}
}
