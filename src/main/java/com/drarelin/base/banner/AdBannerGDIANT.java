/*
 * Drives a BannerView with the same current/backup pattern. openAd creates the view on first use,
 * attaches it with a 30-second refresh, then calls loadAD on every open. The anonymous listener
 * reports exposure as success and clicks as clicks. When no ad arrives it falls back to the backup
 * view if one exists. reTryOpenAD moves the current view into the backup slot before reopening, so
 * a failed reload can still restore the previous banner.
 */
package com.drarelin.base.banner;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.gdiant.AdGDTActvityCall;

public class AdBannerGDIANT extends XXADPluginBase{

	private String  TAGNAME ="AdBannerGDIANT";
	public BannerView m_adView = null;//当前使用的广告view
	public BannerView m_adViewbk = null;//备用的广告view

	@Override
	public boolean openAd() {
		super.openAd();
		if(m_adView == null) {
			
			m_adView = new BannerView(m_activity, ADSize.BANNER, m_adinfo.m_key1, m_adinfo.m_key2);
			m_adView.setADListener(new AbstractBannerADListener() {

				@Override
				public void onNoAD(AdError error) {
					Log.i(TAGNAME, "gdtf banner AD Load Fail");
					bannerOpenAdFailed("gdt noad");
					if(m_adViewbk != null ) {//当前广告获取失败，用备用广告，并且切换
			        	m_parentlayout.removeView(m_adView);
			        	m_adView = m_adViewbk;
			        	m_adViewbk = null;
			        	bannerOpenAdSucc();
			        }else{
			        	bannerOpenAdFailed("gdt noad");
			        }
					
				}

				@Override
				public void onADReceiv() {
					Log.i(TAGNAME, "gdtb banner AD  ReadyToShow");
				}

				@Override
				public void onADExposure() {
					Log.i(TAGNAME, "gdtb banner AD Exposured");
					// Measured at exposure, once the view has been laid out; before this
					// m_iAdHeight keeps its earlier value.
					m_iAdHeight = m_adView.getHeight();
					Log.d(TAGNAME,"gdt height:"+m_iAdHeight);
					bannerOpenAdSucc();
					
				}

				@Override
				public void onADClosed() {
					Log.i(TAGNAME, "gdtb banner AD onADClosed");
				}

				@Override
				public void onADClicked() {
					Log.i(TAGNAME, "gdtb banner AD onADClicked");
					adClick();
				}

				
				@Override
				public void onADLeftApplication() {
					Log.i(TAGNAME, "gdtb banner AD onADLeftApplication");
				}
				
			});
			m_adView.setRefresh(30);
			m_parentlayout.addView(m_adView,m_adlayoutParams);
		}
		
		// Runs even when the view already existed, so each repeated open reloads the same view.
		m_adView.loadAD();
		// This check comes after loadAD. When it fails, the backup is dropped and failure is
		// reported, but openAd still returns true.
		if(!AdGDTActvityCall.isInitOk(m_activity)){
			Log.d(TAGNAME,"o my fuck,can't open gdt ... banner1  ");
			stopAdBk();
			bannerOpenAdFailed("gdt noad");
		}
		return true;
	}
	
	@Override
	public void reTryOpenAD() {
		super.reTryOpenAD();
		stopAdBk();
		// Demoting the current view and nulling m_adView makes openAd create a fresh BannerView
		// rather than reload the old one.
		m_adViewbk = m_adView;//当前使用的广告view转为备用
		m_adView = null;
		openAd();
	}
	@Override
	public void stopAdBk() {
		
		if(m_adViewbk != null){
			Log.d(TAGNAME,"stopAdBk gdt 广告关闭 调用CloseAd");
			m_adViewbk.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adViewbk);
			m_adViewbk = null;
		}
		
	}
	
	@Override
	public void stopAd() {
		super.stopAd();
		Log.d(TAGNAME,"gdt 广告关闭 调用CloseAd");
		if(m_adView != null){
			m_adView.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adView);
			m_adView = null;
		}
		
	}
	
	
	@Override
	public boolean IsSupposeClose() {
		
		return true;
	}
	
}
