/*
 * Shows an SDK banner view and keeps the previous one as a fallback. reTryOpenAD moves the current
 * view into m_adViewbk and opens a new one, so the old banner stays on screen while the new one
 * loads. If the new view reports no ad, the listener removes it and restores the backup as the
 * current view. When a view is exposed, its height is recorded and success is reported; stopAdBk
 * removes the backup view and stopAd removes the current one.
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

public class AdBannerGDT extends XXADPluginBase{

	private String TAGNAME = "AdBannerGDT";
	public BannerView m_adView = null;

	public BannerView m_adViewbk = null;

	public boolean openAd() {
		super.openAd();
		
		Boolean bOpenAd = false;
		
		
		if (m_adView == null)
		{
			
			// A new view is built only while m_adView is null, which reTryOpenAD arranges before
			// calling openAd.
			m_adView = new BannerView(m_activity, ADSize.BANNER, m_adinfo.m_key1, m_adinfo.m_key2);
			m_adView.setADListener(new AbstractBannerADListener() {

				@Override
				public void onNoAD(AdError error) {
					Log.i(TAGNAME, "gdtf banner AD Load Fail");
					bannerOpenAdFailed("gdt noad");
					if (m_adViewbk!=null) {
						m_parentlayout.removeView(m_adView);
						m_adView = m_adViewbk;
						m_adViewbk = null;
						bannerOpenAdSucc();
					}else
					{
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
					// The height is read at exposure, when the view has been laid out and has a
					// real size.
					m_iAdHeight = m_adView.getHeight();
					Log.d(TAGNAME, "gdt height:"+m_iAdHeight);
					bannerOpenAdSucc();
				}

				@Override
				public void onADClicked() {
					Log.i(TAGNAME, "gdtb banner AD onADClicked");
					adClick();
				}

				@Override
				public void onADClosed() {
					Log.i(TAGNAME, "gdtb banner AD onADClosed");
				}

				@Override
				public void onADLeftApplication() {
					Log.i(TAGNAME, "gdtb banner AD onADLeftApplication");
				}
			});
			// Sets the SDK banner's refresh interval to 30.
			m_adView.setRefresh(30);
			m_parentlayout.addView(m_adView, this.m_adlayoutParams);
		}
		 // loadAD runs on every openAd, also when the existing view is reused.
		 m_adView.loadAD();
		 bOpenAd = true;
		 // Checked after the load starts: the backup is dropped and failure is reported, yet true
		 // is still returned.
		 if (!AdGDTActvityCall.isInitOk(m_activity)){
				Log.d(TAGNAME, "o my fuck,can't open gdt ... banner1  ");
				this.stopAdBk();
				bannerOpenAdFailed("gdt noad");
			}
		return bOpenAd;
	}

	public void reTryOpenAD() {
		super.reTryOpenAD();
		// The older backup is removed first so that at most one backup view is ever attached when
		// the current view becomes the backup.
		this.stopAdBk();

		this.m_adViewbk = this.m_adView;
		this.m_adView = null;
		
		this.openAd();
	}

	@Override
	public void stopAdBk() {
		if (m_adViewbk!=null) {
			Log.d(TAGNAME, "stopAdBk gdt 广告关闭 调用CloseAd");
			m_adViewbk.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adViewbk);
			m_adViewbk = null;

		}
	}
	
	public void stopAd() {
		super.stopAd();
		Log.d(TAGNAME, "gdt 广告关闭 调用CloseAd");
		if (m_adView!=null) {
			m_adView.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adView);
			m_adView = null;
		}
	}
	
	public boolean IsSupposeClose() {
		return true;
	}
}
