/*
 * Adapts the AdView banner SDK to the plugin base. initAd registers key1 with the SDK's singleton
 * manager. openAd builds the banner layout for key1, adds it to the parent layout and requests an
 * ad with this object as listener. The SDK callbacks then report back through the base class:
 * display counts as success, click as a click, and failure or close count as failure and tear the
 * view down. m_adView also serves as the "already open" flag, so stopAd must null it before openAd
 * can build a new one.
 */
package com.drarelin.base.banner;

import android.util.Log;
import android.view.View;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewBannerListener;
import com.kyview.manager.AdViewBannerManager;
import com.drarelin.base.plugin.XXADPluginBase;

public class AdBannerAdview  extends XXADPluginBase implements AdViewBannerListener{
	
	private String  TAGNAME ="AdBannerAdview";
	
	public View m_adView = null;

    private InitConfiguration m_InitConfig = null;
	/**
	 * Built lazily, once per instance, from m_activity, so m_activity must be set before the first
	 * initAd call.
	 */
	private InitConfiguration getInitConfig() {
		if(m_InitConfig == null){
			
	        m_InitConfig = new InitConfiguration.Builder(m_activity)
	        		.setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
	        		.setBannerCloseble(InitConfiguration.BannerSwitcher.DEFAULT)
	        		.build();
					
		}
		return m_InitConfig;
	}
	
	@Override
	public void initAd() {
		super.initAd();
        // The manager takes an array of keys, but only key1 is registered here.
        String[] strKeys = new String[1];
        strKeys[0]=m_adinfo.m_key1;
        AdViewBannerManager.getInstance(m_activity).init(getInitConfig(),strKeys);
	}
	
	@Override
	public int getAdWidth() {
		
		// Always returns a fixed 0; the width is not measured.
		return 0;
	}
	
	@Override
	public boolean openAd() {
		super.openAd();
		if(m_adView == null) {
			Log.d(TAGNAME,"adview banner open ggg key=["+m_adinfo.m_key1+"],m_baseinfo.m_key2 ["+m_adinfo.m_key2+"]");
			
			m_adView = AdViewBannerManager.getInstance(m_activity).getAdViewLayout(m_activity,m_adinfo.m_key1);
             
			m_parentlayout.addView(m_adView,m_adlayoutParams);
			
			AdViewBannerManager.getInstance(m_activity).requestAd(m_activity, m_adinfo.m_key1,this);
				
			
		}else{
			Log.d(TAGNAME,"adview banner no need open key=["+m_adinfo.m_key1+"],m_baseinfo.m_key2 ["+m_adinfo.m_key2+"]");
		
		}

		return true;
	}
	
	@Override
	public boolean IsSupposeClose() {
		
		return true;
	}
	
	@Override
	public void stopAd() {
		super.stopAd();
		if(m_adView == null){
			Log.d(TAGNAME,"banner 广告关闭 调用CloseAd 失败  ....");
		}else{
			m_adView.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adView);
			m_adView = null;
		}
		
	}

	
	@Override
	public    void onAdFailed(String reason)
	{
		Log.i(TAGNAME, "adview banner onAdFailed e="+reason);
		bannerOpenAdFailed(reason);
		// Failure also removes the view, so a later openAd builds a fresh one instead of logging
		// "no need open".
		stopAd();
	}
	
	@Override
	public    void onAdClick(String key) {
		super.adClick();
		Log.i(TAGNAME, "adview banner onAdClick ");
	}

	@Override
	public    void onAdReady(String key) {
		Log.i(TAGNAME, "adview banner onAdReady");
	}

	@Override
	public    void onAdClose(String key) {
		Log.i(TAGNAME, "adview banner onAdClose ");
		// stopAd clears m_adView first, so the stopAd inside onAdFailed finds null and only logs.
		stopAd();
		onAdFailed("");
	}

	@Override
	public    void onAdDisplay(String key) {
		Log.i(TAGNAME, "adview banner onDisplayAd ");
		bannerOpenAdSucc();
	}
	
}
