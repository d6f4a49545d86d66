/*
 * Shows a banner view from an ad SDK, with the same current and backup view pair as the other
 * banners. openAd creates the view once, uses m_key1 as the ad id when it is non-empty, and adds
 * the view to the parent layout. Results arrive through the listener: onAdShow records the height
 * and reports success, while onAdFailed restores m_adViewbk when it is set and otherwise reports
 * failure.
 */
package com.drarelin.base.banner;

import android.util.Log;
import android.view.View;

import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.jk.AdSize;
import com.drarelin.jk.AdView;

public class AdBannerJesgoo extends XXADPluginBase implements AdView.AdViewListener  {

	private String TAGNAME = "AdBannerJesgoo";
	public AdView m_adView = null;
	public AdView m_adViewbk = null;
	/**
	 * Static, so the init log runs once per process across all instances.
	 */
	public static Boolean m_bInited = false;
	
	public void  initAd()
	{
		super.initAd();
		if (!m_bInited)
		{
			m_bInited = true;
			Log.d(TAGNAME, "jesgoo init...");
		}
		
	}
    public boolean openAd() {
        super.openAd();
        if(m_adView==null){
			// preLoad runs before each new view is constructed.
			AdView.preLoad(m_activity);
            // When m_adinfo is null or m_key1 is empty, the view is built with a fixed id string.
            if(m_adinfo==null){
                m_adView = new AdView(m_activity, AdSize.Banner, "YOUR_JESGOO_AD_ID");
            }else{
                String sKey = m_adinfo.m_key1;
                if(sKey.length()>0) {
                    m_adView = new AdView(m_activity, AdSize.Banner, sKey);
                    Log.d(TAGNAME, "jesgoo 广告key:::  "+sKey);
                }else{
                    m_adView = new AdView(m_activity, AdSize.Banner, "YOUR_JESGOO_AD_ID");
                }
            }
            m_adView.setListener(this);
            Log.d(TAGNAME, "jesgoo 广告start init");
            m_parentlayout.addView(m_adView, this.m_adlayoutParams);
        }
        // Always returns true; whether an ad actually shows is reported later through the listener
        // callbacks.
        return true;
    }


    /**
     * The view is removed and nulled, so the next openAd builds and attaches a new one.
     */
    public void stopAd() {
		super.stopAd();
		Log.d(TAGNAME, "jesgoo 广告关闭 调用CloseAd");
		if (m_adView!=null) {
			m_adView.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adView);
			m_adView = null;
		}
	}
	
	public boolean IsSupposeClose() {
		return true;
	}

    @Override
    public void onAdClick() {
        Log.d(TAGNAME, "jesgoo 广告 click");
        this.adClick();
    }

    @Override
    public void onAdFailed(String error) {
        Log.d(TAGNAME, "jesgoo 广告 failed:"+error);

        if (m_adViewbk!=null) {
            m_parentlayout.removeView(m_adView);
            m_adView = m_adViewbk;
            m_adViewbk = null;
            bannerOpenAdSucc();
        }else
        {
            bannerOpenAdFailed(error);
        }

    }

    @Override
    public void onAdReady(AdView adView) {
        Log.d(TAGNAME, "jesgoo 广告 ready");
    }

    @Override
    public void onAdShow() {
		if (m_adView!=null) {
			// The height is read here because the view is on screen and has been measured; it is
			// skipped if the view has already been stopped.
			m_iAdHeight = m_adView.getHeight();
		}
        Log.d(TAGNAME, "jesgoo 广告 show m_iAdHeight="+m_iAdHeight);
        bannerOpenAdSucc();
    }

    @Override
    public void onEvent(String event) {

    }

}
