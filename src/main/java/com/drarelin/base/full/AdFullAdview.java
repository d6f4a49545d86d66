/*
 * Wraps the AdView interstitial manager as a full-screen ad plugin. initAd registers the first key
 * with the manager, keeps the view it returns and requests an ad with this object as listener; the
 * manager's callbacks go to the base class reporting methods. m_adView also marks initialisation:
 * failure and dismissal set it back to null, so the next openAd or isFullSucc rebuilds and
 * requests again.
 */
package com.drarelin.base.full;

import android.util.Log;
import android.view.View;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewInstlListener;
import com.kyview.manager.AdViewInstlManager;
import com.drarelin.base.plugin.XXADPluginBase;

/**
 * 全屏网调adview
 *
 */
public class AdFullAdview extends XXADPluginBase implements AdViewInstlListener {

	private String 	TAGNAME 		= "AdFullAdview";
	public View	m_adView 		= null;
	private		InitConfiguration m_InitConfig = null;
	
	/**
	 * Built lazily once and reused, so repeated init calls pass the same configuration.
	 */
	private InitConfiguration getInitConfig() {
		if (m_InitConfig == null) {
			m_InitConfig = new InitConfiguration.Builder(m_activity)
					.setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
					.setBannerCloseble(InitConfiguration.BannerSwitcher.CANCLOSED).build();
		}
		return m_InitConfig;
	}
	@Override
	public void initAd() {
		if (m_adView == null ) {
			super.initAd();
			String [] strKeys = new String[1];
			strKeys[0] = m_adinfo.m_key1;
			
			AdViewInstlManager.getInstance(m_activity).init(getInitConfig(), strKeys);
			m_adView = AdViewInstlManager.getInstance(m_activity).getInstlView(m_adinfo.m_key1);
			AdViewInstlManager.getInstance(m_activity).requestAd(m_activity, m_adinfo.m_key1, this );
		}	
	}
	
	/**
	 * Returns false only when it had to start initialisation; when no ad is ready it returns true
	 * without showing anything.
	 */
	public boolean openAd() {
		if (m_adView==null){
			initAd();
			return false;
		}else{
			if (isFullSucc()) {
				AdViewInstlManager.getInstance(m_activity).showAd(m_activity, m_adinfo.m_key1);
				m_fullisSucc = false;
			}else {
				Log.i("InterstitialAd", "can't open adview reload it");
			}
		}
		return true;
	}
	
	public boolean isFullSucc(){	
		// With no ad ready, schedules initAd on the UI thread; that call does nothing while
		// m_adView is still set.
		if (!m_fullisSucc ) {
			if(null != m_activity){
				m_activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						initAd();
					}
				});
			}
		}
		return m_fullisSucc;
	}
	
	@Override
	public void goBack() {
	}

	@Override
	public void onAdClick(String key) {
		fullAdClick();
		Log.i(TAGNAME, "adview full onAdClick ");
	}

	@Override
	public void onAdDisplay(String key) {
		Log.i(TAGNAME, "adview full onDisplayAd ");
		fullOpenAdSucc();
	}

	@Override
	public void onAdRecieved(String key) {
		Log.i(TAGNAME, "adview full onAdReady");
		fullAdComplete();
	}
	
	@Override
	public void onAdFailed(String reason) {
		fullOpenAdFailed(reason);
		Log.i(TAGNAME, "adview full onAdFailed e="+ reason);
		m_adView = null;
	}
	
	@Override
	public void onAdDismiss(String key) {
		Log.i(TAGNAME, "adview full onAdDismissed");
		fullAdClose();
		m_adView = null;
	}
}
