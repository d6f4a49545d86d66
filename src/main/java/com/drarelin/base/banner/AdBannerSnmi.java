/*
 * Wraps the Snmi AdView banner with the current/backup pattern. openAd builds one AdView from both
 * keys, with this object as BannerListener, attaches it and sets the reported height to 65dp. The
 * listener callbacks map shown to success, clicked to a click, no ad to failure and closed to
 * stopAd. reTryOpenAD moves the current view into the backup slot and opens a new one. Only
 * reTryOpenAD and stopAdBk touch the backup, and stopAdBk removes it from the layout.
 */
package com.drarelin.base.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.snmi.sdk.AdView;
import com.snmi.sdk.BannerListener;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXADCallBackInterface;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;

public class AdBannerSnmi extends XXADPluginBase implements BannerListener {
	private String  TAGNAME ="AdBannerSnmi";
	public AdView m_bannerAdView = null;
	public AdView m_bannerAdViewbk = null;//备用的广告view
	
	@Override
	public boolean openAd()  {
		super.openAd();
        // adRequest runs on every open, before the already-open check.
        adRequest();
        
        Log.i(TAGNAME, "banner snmi: key1 = " + m_adinfo.m_key1+"   key2 = " + m_adinfo.m_key2);
        
        if (m_bannerAdView != null) {
            Log.i(TAGNAME, "open banner snmi,已经打开");
        } else {
            // The constructor takes key2 first and key1 third.
            m_bannerAdView = new AdView(m_adinfo.m_key2, m_activity, m_adinfo.m_key1, true, true, this);
            
            m_parentlayout.addView(m_bannerAdView,m_adlayoutParams);
            
            m_bannerAdView.setAdspaceWidth(-1);
            m_bannerAdView.setAdspaceHeight(-1);
            
            
            // Fixed at 65dp converted to pixels, not measured from the view.
            m_iAdHeight = XXUtils.dip2px(65);
            Log.i(TAGNAME, "open banner snmi, init");
        } 
        
        return true;
    }

    @Override
    public void stopAd() {
    	super.stopAd();
        Log.i(TAGNAME, "stop banner snmi");
        if(m_bannerAdView == null){
			Log.d(TAGNAME,"广告关闭 调用CloseAd 失败  ....");
		}else{
			m_bannerAdView.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_bannerAdView);
			m_bannerAdView.destroyDrawingCache();
			m_bannerAdView = null;
		}
    }
    
    @Override
    public void adpageClosed() {
        Log.i(TAGNAME, "close banner page snmi");
    }

    @Override
    public void bannerClicked() {
    	adClick();
        Log.i(TAGNAME, "click banner snmi");
    }

    @Override
    public void bannerClosed() {
        Log.i(TAGNAME, "close banner snmi");
        stopAd();
    }

    @Override
    public void bannerShown(String msg) {
        Log.i(TAGNAME, "bannerShown,msg=" + msg);
        bannerOpenAdSucc();
    }

    @Override
    public void noAdFound() {
        Log.i(TAGNAME, "no banner snmi");
        bannerOpenAdFailed("");

    }
    
    @Override
    public boolean IsSupposeClose() {
    	return true;		
    }
    
    @Override
    public void setDelegateAndKey(Activity activity, RelativeLayout parentlayout ,BaseADInfo adinfo,
    		XXADCallBackInterface delegate,RelativeLayout.LayoutParams newlayoutParams) {
    	super.setDelegateAndKey(activity,  parentlayout, adinfo,
        		delegate, newlayoutParams);
    	// Logs only after the base setup, so m_adlayoutParams is read once super has run.
    	Log.d(TAGNAME," setDelegateAndKey height dipValue="+XXUtils.px2dip(40)+",bt ="+m_adlayoutParams.bottomMargin);
    }
	@Override
	public void reTryOpenAD() {
		Log.d(TAGNAME, " reopen ad...");
		super.reTryOpenAD();
		// Same order as the other plugins: drop any older backup, demote the current view, then
		// null it so openAd builds a new one.
		stopAdBk();
		m_bannerAdViewbk = m_bannerAdView;//当前使用的广告view转为备用
		m_bannerAdView = null;
		openAd();
	}
	
	@Override
	public void stopAdBk() {
		
		if(m_bannerAdViewbk != null){
			Log.d(TAGNAME," 关闭老的备用 adview");
			m_bannerAdViewbk.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_bannerAdViewbk);
			m_bannerAdViewbk.destroyDrawingCache();
			m_bannerAdViewbk = null;
		}
	}
}
