/*
 * Shows a pop-up ad through the SDK's PopAd, with this class as its listener. initAd prepares the
 * SDK with both keys and creates PopAd once. The no-network and no-ad callbacks destroy it, so the
 * next openAd or IsReady recreates it. No callback records readiness. Instead, IsReady reads a
 * stored page value from default shared preferences, treats an empty or "NULL" value as not ready,
 * and prepares the SDK again in that case. Impression, click and close map to the base start,
 * click and success reports.
 */
package com.drarelin.base.video;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.snmi.sdk.Ad;
import com.snmi.sdk.PopADListener;
import com.snmi.sdk.PopAd;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXVideoPluginBase;

public class AdVideoVPopSnmi extends XXVideoPluginBase implements PopADListener
{
	private  String TAGNAME="AdVideoVPopSnmi";

	PopAd m_adView=null;


	@Override
	public void initAd() {
		super.initAd();
		if (m_adView== null) {

			Ad.prepareInterstitialAd(m_activity, m_key1, m_key2);
			m_adView = new PopAd(m_activity,PopAd.PopAdType.FitSize, this);
			Log.i(TAGNAME, "init full ad snmi");
		}
	}
	@Override
	public boolean openAd()
	{
        boolean bResult=false;
		super.openAd();
		Log.i(TAGNAME, "open full ad snmi");
		if ( m_adView!= null) {
			Log.i(TAGNAME, "open full ad snmi succ");
			// The flag is cleared before showing and recomputed from preferences by the next
			// IsReady. The SDK is prepared again right after the show.
			m_fullisSucc = false;
			m_adView.showPopAD();
			Ad.prepareInterstitialAd(m_activity, m_key1, m_key2);
            bResult=true;
        }else {
			// Without a PopAd, this creates one and returns false, so a second call is needed to
			// show.
			initAd();
		}
		return bResult;
	}

	@Override
	public boolean IsReady()
	{
        boolean bResult=false;
		if ( m_adView== null) {
			// Runs initAd on the main thread with delay 0, and returns false on this call.
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int i, String s) {
					initAd();
				}
			}, 0, "", 0);
        }else {
			m_fullisSucc = isHavePopAd();
			Log.i(TAGNAME, "full ad is success :" + m_fullisSucc);
			if (!m_fullisSucc) {
				Ad.prepareInterstitialAd(m_activity, m_key1, m_key2);
			}else {
				bResult=m_fullisSucc;
			}
		}
        return bResult;
	}

	@Override
	public  void DestoryAll()
	{
		if (m_adView != null) {
			m_adView.destory();
			m_adView = null;
		}
	}

	private Boolean isHavePopAd(){


        Boolean bResult=false;
        String strPage=getValue(m_activity, "fitsize_page_key");
        // The comparison ignores case, so "null" and "Null" also count as no ad.
        if(TextUtils.isEmpty(strPage)||strPage.equalsIgnoreCase("NULL"))
        {
            bResult=false;
        }else {
			bResult=true;
        }

       return bResult;
    }



    private String getValue(Context context, String key) {
        String value = "";
        try {
            value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        } catch (Exception e) {}
        return value;
    }

	@Override
	public void adpageClosed() {
		Log.i(TAGNAME, "adpageClosed");
	}

	@Override
	public void networkNotAvailable() {
		Log.i(TAGNAME, "networkNotAvailable");
		m_fullisSucc = false;
		if (m_adView != null)
		{
			m_adView.destory();
			m_adView = null;
		}
	}

	@Override
	public void noAdFound() {
		Log.i(TAGNAME, " noAdFound");
		m_fullisSucc=false;
		if (m_adView!= null) {
			m_adView.destory();
			m_adView = null;
		}
	}

	@Override
	public void popADClicked() {
		Log.i(TAGNAME, "click pop ad");
		videoClick();
	}

	@Override
	public void popADClosed() {
		Log.i(TAGNAME, "close popad");
		videoPlaySucc(true);
	}

	@Override
	public void popADImpression() {
		Log.i(TAGNAME, " popADImpression");
		videoStart();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
