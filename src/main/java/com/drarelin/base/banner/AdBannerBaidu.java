/*
 * Wraps Baidu's banner AdView with two slots: m_adView is the banner being loaded or shown, and
 * m_adViewbk holds the previous one during a retry. reTryOpenAD destroys any older backup, moves
 * the current view into the backup slot and builds a new view. If the new view then fails,
 * onAdFailed swaps the backup back in, so the slot keeps showing a banner. onAdShow reports
 * success to the base class, and stopAd and Destory release the current view.
 */
package com.drarelin.base.banner;

import android.util.Log;
import android.view.View;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.drarelin.base.plugin.XXADPluginBase;

import org.json.JSONObject;

public class AdBannerBaidu extends XXADPluginBase implements AdViewListener{

	/**
	 * Static, so every instance sees the key1 of the last instance that opened.
	 */
	static public String APP_KEY="";
	private String  TAGNAME ="AdBannerBaidu";
	public AdView m_adView = null;
	public AdView m_adViewbk = null;//备用的广告view
	
	@Override
	public boolean openAd() {
		super.openAd();
		if(m_adView == null) {
			
			APP_KEY = m_adinfo.m_key1;
			
			AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
		    AdView.setAppSid(m_activity, m_adinfo.m_key1);
		    m_adView = new AdView(m_activity,
					AdSize.Banner, m_adinfo.m_key2);
			m_adView.setListener(this);
			
			Log.d(TAGNAME,"bidu 开始创建banner 广告了 key=["+m_adinfo.m_key1+"],m_baseinfo.m_key2 ["+m_adinfo.m_key2+"]");
			
			m_parentlayout.addView(m_adView,m_adlayoutParams);
			// The height comes from the layout params handed to the plugin and is not measured
			// from the banner.
			m_iAdHeight = m_adlayoutParams.height;
			
		}
		return true;
	}
	
	@Override
	public void stopAd() {
		super.stopAd();
		if(m_adView == null){
			Log.d(TAGNAME,"bidu 广告关闭 调用CloseAd 失败  ....");
		}else{
			m_adView.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adView);
			m_adView.destroy();
			m_adView = null;
			Log.d(TAGNAME,"删除 bidu adview");
		}
		
	}
	
	@Override
	public void reTryOpenAD() {
		super.reTryOpenAD();
		// Order matters: clearing the old backup first keeps at most one backup view alive, and
		// nulling m_adView is what lets openAd build a new view instead of skipping creation.
		stopAdBk();
		
		m_adViewbk = m_adView;//当前使用的广告view转为备用
		m_adView = null;
		
		openAd();
	}
	
	@Override
	public void stopAdBk() {
		if(m_adViewbk != null) {
			Log.d(TAGNAME," 关闭老的备用 adview");
			m_adViewbk.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adViewbk);
			m_adViewbk.destroy();
			m_adViewbk = null;
			
		}
	}
	
	
	
	@Override
	public int getAdWidth() {
		if(m_adView == null){
			return 0;
		}
	    // After addView this reads the width of the params passed to it; it returns 0 when no
	    // banner is open.
	    return m_adView.getLayoutParams().width;
	}
	
	@Override
	public boolean IsSupposeClose() {
		
		return true;
	}
	
    @Override
    public void Destory() {
    	if(m_adView != null)
    		m_adView.destroy();
    	super.Destory();
    }

	
	 // 重写AdViewListener的回调接口
    @Override
    public void onAdFailed(String reason) {
        Log.i(TAGNAME, "bidu onAdFailed ["+reason+"]");
        // Switches only when both views exist. The failed view is removed and destroyed, the
        // backup becomes current, and the switch is reported as success.
        if(m_adViewbk != null && m_adView != null) {//当前广告获取失败，用备用广告，并且切换
        	m_parentlayout.removeView(m_adView);
        	m_adView.destroy();
        	
        	m_adView = m_adViewbk;
        	m_adViewbk = null;
        	bannerOpenAdSucc();
        }else{
        	bannerOpenAdFailed(reason);
        }
        
    }

    @Override
    public void onAdClick(JSONObject info) {
        Log.i(TAGNAME, "bidu onAdClick "+ info.toString());
        adClick();
    }

    @Override
    public void onAdClose(JSONObject info) {
        Log.i(TAGNAME, "onAdClose");
        // stopAd has already nulled m_adView, so the onAdFailed("") that follows can't take the
        // swap branch and always reports failure.
        stopAd();
        onAdFailed("");
    }

    @Override
    public void onAdReady(AdView adView) {
        Log.i(TAGNAME, "onAdReady "+ adView);
    }

    @Override
    public void onAdShow(JSONObject info) {
        Log.i(TAGNAME, "onAdShow " + info.toString());
        bannerOpenAdSucc();
    }

	@Override
	public void onAdSwitch() {
		Log.i(TAGNAME, "onAdSwitch ");
		
	}

}
