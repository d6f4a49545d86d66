package com.drarelin.base.full;

import android.util.Log;

import com.snmi.sdk.AdVListener;
import com.snmi.sdk.VedioInterstitialAd;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXADPluginBase;

/**
 * Video interstitial. m_fullisSucc is set true only by the loaded callback. It is cleared on show,
 * on dismiss and when no ad is found.
 */
public class AdFullVSnmi   extends XXADPluginBase { 
	
	private String TAGNAME = "AdFullVSnmi";
	
	VedioInterstitialAd	m_adView = null;
	
	@Override
	public void initAd(){
		
		// There is only one ad object per plugin. Later loads reuse it through loadAdV.
		if (m_adView!=null) {
			Log.i(TAGNAME, " initAd fail");
		}else {
			// The flag is cleared before loading, so an earlier value cannot mark this new object
			// as ready.
			m_fullisSucc = false;
			m_adView = new VedioInterstitialAd(m_activity, "INTERSTITIAL_SPLASH", m_adinfo.m_key1, m_adinfo.m_key2, false);
			m_adView.setAdVListener(new AdVListener(m_activity) {
			@Override
			public void onAdVClicked(int id) {
				fullOpenAdSucc();
				adClick();
				Log.i(TAGNAME, " click pop ad paramInt=" + id);
			}

			@Override
			public void onAdVImpression(int id) {
				Log.i(TAGNAME, " onAdVImpression paramInt=" + id);
			}

			@Override
			public void onAdVLoaded() {
			    Log.i(TAGNAME, " onAdVLoaded");
			    m_fullisSucc = true;
			}

			@Override
			public void onNoAdFound() {
				Log.i(TAGNAME, " onNoAdFound ");
				m_fullisSucc = false;
				fullOpenAdFailed("");
			}


			@Override
			public void onAdVInterstitialDismissed(int id) {
				Log.i(TAGNAME, " onAdVInterstitialDismissed paramInt=" + id);
				// Dismissal reports success again before the close. The next load then starts at
				// once, so an ad can be ready for the next open.
				fullOpenAdSucc();
				fullAdClose();
				m_fullisSucc = false;
				m_adView.loadAdV();
			}

			@Override
			public void onAdVInterstitialDisplayed(int id) {
				Log.i(TAGNAME, " onAdVInterstitialDisplayed paramInt=" + id);
				fullOpenAdSucc();
			}

			@Override
			public void onAdVideoEnd(int id) {
				Log.i(TAGNAME, " onAdVideoEnd paramInt=" + id);
			}

			@Override
			public void onAdVideoProgress(int id, int position, int duration) {
				Log.i(TAGNAME, " onAdVideoProgress paramInt=" + id);
			}

			@Override
			public void onAdVideoStart(int id) {
				Log.i(TAGNAME, " onAdVideoStart paramInt=" + id);
			}

			});
			Log.i(TAGNAME, "begin init full ad snmi" + m_adinfo.toString());
			m_adView.loadAdV();
		}
		
		
	}
	 @Override
	public void goBack() {
				
	}

	@Override
	public boolean openAd() {
		super.openAd();
		boolean	res = false;
		Log.i(TAGNAME, " open full ad snmi");
		if (m_adView != null ){
			// The ad has not loaded, so another load is requested and false is returned.
			if (!m_fullisSucc) {
				m_adView.loadAdV();
			}else {
				Log.i(TAGNAME, " open full ad snmi succ");
				// The flag is cleared before showing, so a second openAd cannot show the same load
				// twice.
				m_fullisSucc = false;
				m_adView.showAd();
				res = true;
			}
		}else {
			// With no activity, nothing is created and the call returns false.
			if (m_activity!=null){
				PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
					public void callBackIntString(int		eventid,String		params){
						initAd();
					}
				}, 0, "", 0);
			}
		}
		
		
		return res;
	}
	
	@Override
	public boolean isFullSucc(){
		boolean	res = false;
		if (m_adView == null){
			Log.i(TAGNAME, " isFullSucc find adview is null");
			if (m_activity!=null){
				PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
					public void callBackIntString(int		eventid,String		params){
						initAd();
					}
				}, 0, "", 0);
			}
		} else {
			Log.i(TAGNAME, " isFullSucc find m_fullisSucc=" + m_fullisSucc);
			// While the flag is false, every poll posts another loadAdV, even if an earlier load
			// has not finished.
			if (!m_fullisSucc){
				if (m_activity!=null){
					PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
						public void callBackIntString(int		eventid,String		params){
							m_adView.loadAdV();
						}
					}, 0, "", 0);
				}
			}else{
				res = m_fullisSucc;
			}
			
			
		}
		return res;
	}

}
