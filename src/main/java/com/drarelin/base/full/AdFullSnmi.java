package com.drarelin.base.full;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.snmi.sdk.Ad;
import com.snmi.sdk.PopADListener;
import com.snmi.sdk.PopAd;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXADPluginBase;

/**
 * Interstitial plugin that is its own listener. Readiness comes from a page key that is read from
 * default shared preferences.
 */
public class AdFullSnmi  extends XXADPluginBase implements PopADListener  { 
	
	private String TAGNAME = "AdFullSnmi";
	
	 PopAd m_adView	= null;
	
	@Override
	public void initAd(){
		if (m_adView==null) {
			// The ad is prepared before the view object exists. The view is what openAd later
			// shows.
			Ad.prepareInterstitialAd(m_activity, m_adinfo.m_key1, m_adinfo.m_key2);
			m_adView = new PopAd(m_activity, PopAd.PopAdType.FitSize,this);
			Log.i(TAGNAME, "init full ad snmi");
		}
		
	}
	 @Override
	public void goBack() {
		if (m_adView!=null){
			m_adView.destory();
			m_adView = null;
		}
				
	}

	@Override
	public boolean openAd() {
		super.openAd();
		boolean	res = false;
		Log.i(TAGNAME, "open full ad snmi");
		if (m_adView != null ){
			Log.i(TAGNAME, "open full ad snmi succ");
			m_fullisSucc = false;
			// Any non-null view counts as openable. The cached page key is not checked here.
			m_adView.showPopAD();
			// The next ad is prepared right after showing, so a following poll can find one
			// cached.
			Ad.prepareInterstitialAd(m_activity, m_adinfo.m_key1, m_adinfo.m_key2);
			res = true;
		}else{
			// With no view, it is built now and false is returned. The caller retries later.
			initAd();
		}
		
		
		return res;
	}
	
	@Override
	public boolean isFullSucc(){
		boolean	res = false;
		if (m_adView == null){
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
				public void callBackIntString(int		eventid,String		params){
					initAd();
				}
			}, 0, "", 0);
		} else {
			m_fullisSucc = isHavePopAd();
			Log.i(TAGNAME, "full ad is success :" + m_fullisSucc);
			if (!m_fullisSucc) {
				// Nothing is cached, so another prepare is requested and false is returned.
				Ad.prepareInterstitialAd(m_activity, m_adinfo.m_key1, m_adinfo.m_key2);
			} else {
				res = m_fullisSucc;
			}
		}
		
		
		return res;
	}

	// 已缓存的插屏页面记录在默认 SharedPreferences 中
	private Boolean isHavePopAd() {
		
		Boolean res = false;
		String pageKey = getValue(m_activity, "fitsize_page_key");
		// An empty value and "NULL" in any letter case both mean no cached page.
		if (!TextUtils.isEmpty(pageKey)) {
			if (!pageKey.equalsIgnoreCase("NULL"))
				res = true;
		}

		return res;
	}
    /**
     * Returns "" on any failure, so a preference read error counts as no cached ad.
     */
    private String getValue(Context context, String key) {
		String str = "";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null) {
				String value = prefs.getString(key, "");
				if (value != "")
					str = value;
			}
		} catch (Exception e) {

		}
		return str;
	}
	
	
	@Override
	public void adpageClosed() {
		Log.i(TAGNAME, "adpageClosed");
	}



	@Override
	public void networkNotAvailable() {
		Log.i(TAGNAME, "networkNotAvailable");
		fullOpenAdFailed("");
		m_fullisSucc = false;
		// After a failure the view is destroyed. The next openAd or isFullSucc then rebuilds it
		// through initAd.
		if (m_adView != null) {
			m_adView.destory();
			m_adView = null;

		}
	}
	@Override
	public void noAdFound() {
		Log.i(TAGNAME, " noAdFound");
		fullOpenAdFailed("");
		m_fullisSucc = false;
		if (m_adView != null) {
			m_adView.destory();
			m_adView = null;

		}		
	}
	@Override
	public void popADClicked() {
		adClick();
		Log.i(TAGNAME, "click pop ad");
	}


	@Override
	public void popADClosed() {
		Log.i(TAGNAME, "close popad");
		fullAdClose();
	}


	@Override
	public void popADImpression() {
		Log.i(TAGNAME, " popADImpression");
		fullOpenAdSucc();
	}

}
