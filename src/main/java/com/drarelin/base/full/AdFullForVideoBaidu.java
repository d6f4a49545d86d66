/*
 * Shows a Baidu video pause-play interstitial inside m_parentlayout, with every load sized by the
 * inherited m_adlayoutParams width and height. initAd sets the app id from the first key, creates
 * the ad for the second key and loads once. openAd shows a ready ad or starts a sized reload.
 * isFullSucc reports readiness and reloads on the UI thread, and dismissal triggers the next load.
 * SDK callbacks go to the base class reporting methods.
 */
package com.drarelin.base.full;

import android.util.Log;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.drarelin.base.plugin.XXADPluginBase;

/**
 * 全屏 视频插屏广告！
 *
 */
public class AdFullForVideoBaidu extends XXADPluginBase implements InterstitialAdListener {
	
	private String TAGNAME = "AdFullForVideoBaidu";
	public InterstitialAd m_adView = null;	
	
	@Override
	public void initAd() {
		Log.i(TAGNAME, "开始创建 FullForVideo baidu 全屏 广告 " + m_adinfo.m_key1+",k2="+m_adinfo.m_key2);
		if(m_adView == null){			
			InterstitialAd.setAppSid(m_activity, m_adinfo.m_key1);
			m_adView = new InterstitialAd(m_activity,AdSize.InterstitialForVideoPausePlay,m_adinfo.m_key2);
			m_adView.setListener(this);
			// m_adlayoutParams must be set before initAd, since its width and height size every
			// load.
			m_adView.loadAdForVideoApp(m_adlayoutParams.width, m_adlayoutParams.height);
		}
	}
	
	public boolean openAd(){

		if (m_adView==null){
			initAd();
			return false;
		}else{	
			// When not ready, a sized reload starts and true is still returned; only a fresh
			// creation returns false.
			if (m_adView.isAdReady()) {
				m_adView.showAdInParentForVideoApp(m_activity, m_parentlayout);
				m_fullisSucc = false;
				Log.i(TAGNAME, "播放 FullForVideo baidu 全屏 广告 ");
			}else {
				Log.i(TAGNAME, "can't open FullForVideo baidu reload it");
				m_adView.loadAdForVideoApp(m_adlayoutParams.width, m_adlayoutParams.height);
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
							// Rechecked in the task because goBack may clear the ad before it
							// runs.
							if ( m_adView != null ) {
								m_adView.loadAdForVideoApp(m_adlayoutParams.width, m_adlayoutParams.height);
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
		// Destroying and clearing here makes the next openAd create and load a new ad.
		if( m_adView != null ){
			m_adView.destroy();
			m_adView = null;
		}		
	}

	@Override
	public void onAdClick(InterstitialAd ad) {
		Log.i(TAGNAME, "FullForVideo baidu onAdClick");
		fullAdClick();
	}

	@Override
	public void onAdDismissed() {
		Log.i(TAGNAME, "FullForVideo baidu onAdDismissed");
		fullAdClose();
		if(null != m_adView){
			// Preloads the next ad at the same size right after dismissal.
			m_adView.loadAdForVideoApp(m_adlayoutParams.width, m_adlayoutParams.height);
		}
	}

	@Override
	public void onAdFailed(String reason) {
		Log.i(TAGNAME, "FullForVideo baidu onAdFailed[" + reason + "]");
		fullOpenAdFailed(reason);
	}

	@Override
	public void onAdPresent() {
		Log.i(TAGNAME, "FullForVideo baidu onAdPresent");		
		fullOpenAdSucc();
	}

	@Override
	public void onAdReady() {
		Log.i(TAGNAME, "FullForVideo baidu onAdReady");
		fullAdComplete();
	}
	
}
