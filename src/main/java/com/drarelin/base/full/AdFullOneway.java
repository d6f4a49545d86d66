package com.drarelin.base.full;

import android.util.Log;

import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXADPluginBase;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

/**
 * Interstitial plugin that is also its own SDK listener. The SDK holds readiness, and isFullSucc
 * copies it into m_fullisSucc on each poll.
 */
public class AdFullOneway extends XXADPluginBase implements OWInterstitialAdListener {
	private String TAGNAME = "AdFullOneway";
	private boolean mInited = false;
	@Override
	public void initAd() {
		if (!mInited) {
			// The flag is set before configuring, so configure and init run at most once even if
			// one of them throws.
			mInited = true;
			OnewaySdk.configure(m_activity, m_adinfo.m_key1);
			OWInterstitialAd.init(this);
			Log.i(TAGNAME, "init full ad oneway, key1=" + m_adinfo.m_key1 );
		}
	}
	
	@Override
	public boolean openAd() {
		super.openAd();
		
		boolean res = false;
		Log.i(TAGNAME, "open full ad oneway");
		
		if (!mInited) {
			// The first call only starts init and returns false. The ad can be shown on a later
			// call.
			initAd();
		} else {
			if (OWInterstitialAd.isReady()) {
				Log.i(TAGNAME, "open full ad oneway succ");
				// The flag is cleared before showing, so a stale true does not remain until the
				// next poll.
				m_fullisSucc = false;
				OWInterstitialAd.show(m_activity, "oneway_tag");
			    res = true;
			} else {
				Log.i(TAGNAME, "open full ad oneway no ready");
			}
		}
		return res;
	}
	
	@Override
	public boolean isFullSucc() {
		boolean res = false;
		if (!mInited) {
			// Init is posted to the main thread, and this call still reports false.
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
					public void callBackIntString(int eventid, String params) {
						initAd();
					}
				}, 0, "", 0);
		} else {
			m_fullisSucc = OWInterstitialAd.isReady();
			Log.i(TAGNAME, "oneway full ad is success :" + m_fullisSucc);
			res = m_fullisSucc;
		}
		return res;
	}
	
	/**
	 * Readiness is read from isReady() when polled, so nothing needs to be recorded here.
	 */
	@Override
	public void onAdReady() {
		
	}

	@Override
	public void onAdShow(String placementId) {
		Log.i(TAGNAME, "oneway full popADImpression");
		fullOpenAdSucc();
	}

	@Override
	public void onAdClick(String placementId) {
		adClick();
		Log.i(TAGNAME, "oneway full click pop ad");
	}

	@Override
	public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {
		Log.i(TAGNAME, "oneway full close popad");
		fullAdClose();
	}

	@Override
	public void onSdkError(OnewaySdkError onewaySdkError, String message) {
	        Log.i(TAGNAME, "oneway full error, " + onewaySdkError.toString() + ", message=" + message);
	        // Every SDK error, not only a load failure, is reported as a failed open.
	        fullOpenAdFailed("");
	}
}
