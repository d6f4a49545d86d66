/*
 * Runs a Baidu interstitial: initAd sets the app id from the first key, creates the ad for the
 * second key, registers this object as listener and starts a load. openAd shows a ready ad or
 * reloads, and isFullSucc reports readiness and reloads on the UI thread when needed. The SDK
 * callbacks go to the base class reporting methods.
 */
package com.drarelin.base.full;

import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.drarelin.base.plugin.XXADPluginBase;

/**
 * 全屏 插屏广告！
 *
 */
public class AdFullBaidu extends XXADPluginBase implements InterstitialAdListener{
	
	private String TAGNAME = "AdFullBaidu";
	public InterstitialAd m_adView = null;	
	
	@Override
	public void initAd() {
		Log.d(TAGNAME, "开始创建 full baidu 全屏 广告 " + m_adinfo.m_key1+",k2="+m_adinfo.m_key2);
		if(m_adView == null){			
			InterstitialAd.setAppSid(m_activity, m_adinfo.m_key1);
			m_adView = new InterstitialAd(m_activity,m_adinfo.m_key2);
			m_adView.setListener(this);
			m_adView.loadAd();
		}
	}
	
	public boolean openAd(){
		if (m_adView==null){
			initAd();
			return false;
		}else{	
			// Returns true even when the ad was not ready and only a reload was started.
			if (m_adView.isAdReady()) {
				m_adView.showAd(m_activity);
				m_fullisSucc = false;
			}else {
				Log.i("InterstitialAd", "can't open baidu reload it");
				m_adView.loadAd();
			}
		}
		return true;
	}
	
	@Override
	public boolean isFullSucc(){
		boolean o_succ = false;
		if (m_adView != null ) {
			if (!m_adView.isAdReady()){
				if(null != m_activity){
					m_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked again inside the task because goBack may have destroyed and
							// cleared the ad before it runs.
							if ( m_adView != null ) {
								m_adView.loadAd();
							}							
						}
					});
				}
			}else {
				o_succ = true;				
			}
		}		
		return o_succ;
	}
		
	@Override
	public void goBack() {
		// Clearing the field after destroy makes the next openAd or initAd create a new ad.
		if( m_adView != null ){
			m_adView.destroy();
			m_adView = null;
		}		
	}

	@Override
	public void onAdClick(InterstitialAd ad) {
		Log.i("InterstitialAd", "baidu2 onAdClick");
		fullAdClick();
	}

	@Override
	public void onAdDismissed() {
		Log.i("InterstitialAd", "baidu2 onAdDismissed");
		fullAdClose();
		if(null != m_adView){
			// Starts loading the next ad right after dismissal so a later openAd can show it at
			// once.
			m_adView.loadAd();
		}
	}

	@Override
	public void onAdFailed(String reason) {
		Log.i("InterstitialAd", "baidu2 onAdFailed[" + reason + "]");
		fullOpenAdFailed(reason);
	}

	@Override
	public void onAdPresent() {
		Log.i("InterstitialAd", "baidu2 onAdPresent");		
		fullOpenAdSucc();
	}

	@Override
	public void onAdReady() {
		Log.i("InterstitialAd", "baidu2 onAdReady");
		fullAdComplete();
	}
	
}
