/*
 * Shows banners built from data returned by ApiQueryer rather than from an SDK view. initAd
 * inflates two layouts once, a logo-and-text one and an image-only one, both hidden at first.
 * refreshADView picks one by m_native_material_type, fills it, hides the other, requests the next
 * banner and reports success. openAd uses the cached m_apiadinfo or queries ApiQueryer; when
 * nothing is available it posts a message that repeats the query once after 200 ms. reTryOpenAD
 * keeps showing the previous ad through up to two empty queries before giving up.
 */
package com.drarelin.base.banner;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adzuoyi.sdk.R;
import com.androidquery.AQuery;
import com.drarelin.base.ApiADInfo;
import com.drarelin.base.ApiQueryer;
import com.drarelin.base.plugin.XXADPluginBase;

public class AdBannerZuoyiApi extends XXADPluginBase{
	
	private String TAGNAME = "AdBannerZuoyiApi";
	private RelativeLayout m_adLayout = null;
	private AQuery m_AQuery = null;
	
	private RelativeLayout m_adImageLayout = null;
	private AQuery m_ImageAQuery = null;

	private ApiADInfo m_apiadinfo = null;
	/**
	 * Consecutive empty queries in reTryOpenAD; any non-null result resets it to 0.
	 */
	private int m_tryErrorTimes = 0;



	/**
	 * Id of the delayed retry message; openAd and stopAd remove pending messages with it before
	 * doing anything else.
	 */
	private static final int MSGID_AD_RETRY = 16711;// 显示广告
	private Handler m_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Any exception in the retry path is only logged, so that retry then reports neither
			// success nor failure.
			try {
				if (msg.what == MSGID_AD_RETRY) {
					if(m_apiadinfo==null)
					{
						m_apiadinfo = ApiQueryer.getBanner(m_adinfo.m_key1, m_adinfo.m_key2);
					}
					if (m_apiadinfo !=null) {
						refreshADView();
					}else
					{
						Log.d(TAGNAME, "zuoyiapi show ad：key1=" + m_adinfo.m_key1 + "  key2="
								+ m_adinfo.m_key2 + "can't find ad");
						bannerOpenAdFailed("no ad");
					}
				}
			} catch (Exception e) {
				Log.d(TAGNAME, "zuoyiapi 发生了意外。。");
			}
		}
	};

	/**
	 * Must run before any banner can show, since refreshADView does nothing while either layout is
	 * null.
	 */
	public void initAd() {
		super.initAd();
		if (m_adLayout == null) {
			m_adLayout = (RelativeLayout) View.inflate(m_activity,
					R.layout.natlogobanner, null);
			m_AQuery = new AQuery(m_adLayout);
			m_parentlayout.addView(m_adLayout);
			m_adLayout.setVisibility(View.INVISIBLE);
		}
		if (m_adImageLayout == null) {
			m_adImageLayout = (RelativeLayout) View.inflate(m_activity,
					R.layout.natimgbanner, null);
			m_ImageAQuery = new AQuery(m_adImageLayout);
			m_parentlayout.addView(m_adImageLayout);
			m_adImageLayout.setVisibility(View.INVISIBLE);
		}
	}

	public boolean openAd() {
		Log.d(TAGNAME, "ad：key1=" + m_adinfo.m_key1 + "  key2="
				+ m_adinfo.m_key2);
		super.openAd();

		Boolean bOpenAd = false;
		if(m_apiadinfo==null)
		{
			m_apiadinfo = ApiQueryer.getBanner(m_adinfo.m_key1, m_adinfo.m_key2);
		}
		if (m_apiadinfo !=null) {
			bOpenAd = true;
			refreshADView();
		}else
		{
			// Removing a pending retry first keeps at most one retry queued.
			m_handler.removeMessages(MSGID_AD_RETRY);
			Message msg = new Message();
			msg.what = MSGID_AD_RETRY;
			int ndelay = 200;
			m_handler.sendMessageDelayed(msg, ndelay);
			// Returns true even when only a retry is scheduled; the outcome is reported later by
			// refreshADView or bannerOpenAdFailed.
			bOpenAd = true;
		}
		return bOpenAd;
	}

	/**
	 * Cancels a pending retry and clears m_apiadinfo, so the next openAd queries afresh; both
	 * layouts stay attached but hidden.
	 */
	public void stopAd() {
		Log.d(TAGNAME, "zuoyiapi 广告关闭 调用CloseAd");
		m_handler.removeMessages(MSGID_AD_RETRY);
		if (m_adLayout != null) {
			m_adLayout.setVisibility(View.INVISIBLE);
		}if (m_adImageLayout != null) {
			m_adImageLayout.setVisibility(View.INVISIBLE);
		}
		m_apiadinfo = null;
	}

	public boolean IsSupposeClose() {
		return true;
	}


	/**
	 * Asks ApiQueryer to load a banner for the same two keys; refreshADView calls this after each
	 * show.
	 */
	public void loadNativeBannerAD()
	{
		ApiQueryer.loadBanner(m_adinfo.m_key1, m_adinfo.m_key2);
	}

	public void reTryOpenAD() {
		Log.d(TAGNAME, "zhuoyi reopen banner广告！");
		super.reTryOpenAD();

		// Trace: with m_tryErrorTimes 0, an empty query makes it 1 and the old ad is shown again;
		// 1 becomes 2 the same way; at 2 an empty query clears m_apiadinfo and failure is
		// reported. The count is not reset then, so each further empty query also fails.
		ApiADInfo newappinfo = ApiQueryer.getBanner(m_adinfo.m_key1, m_adinfo.m_key2);
		if (newappinfo ==null)
		{
			if(m_tryErrorTimes <2)
			{
				m_tryErrorTimes = m_tryErrorTimes + 1;
			}else
			{
				m_apiadinfo = null;
			}
		}else
		{
			m_tryErrorTimes = 0;
			m_apiadinfo = newappinfo;
		}
	    if (m_apiadinfo !=null) {
			refreshADView();
		}else
		{
			bannerOpenAdFailed("no ad");
		}
	}

	public void refreshADView() {
	    if (m_adLayout!=null&& m_adImageLayout!=null&& m_apiadinfo!=null) {	
				String s ="";
				// Puts the shorter text in the title: for example, a 20-character title with an
				// 8-character description are swapped. The stored object is changed, so later
				// refreshes of the same ad do not swap back.
				if (m_apiadinfo.m_title.length()> m_apiadinfo.m_description.length())
				{
					s = m_apiadinfo.m_title;
					m_apiadinfo.m_title = m_apiadinfo.m_description;
					m_apiadinfo.m_description = s;
				}
					
				// Type 2 uses the image layout, which shows only the banner image; any other value
				// uses the logo layout with title and description.
				if (m_apiadinfo.m_native_material_type==2)
				{
					m_adImageLayout.setVisibility(View.VISIBLE);
					m_adLayout.setVisibility(View.INVISIBLE);
					m_ImageAQuery.id(
							R.id.img_banner).image(
									m_apiadinfo.getBannerUrl(), false, true);
					Log.d(TAGNAME, "刷新image banner广告 成功"+m_apiadinfo.getBannerUrl());	
					
					m_ImageAQuery.id(
									R.id.btn_banner)
									.clicked(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// The ad data records the click before adClick
													// notifies the base class.
													m_apiadinfo.onClicked();
													adClick();
													Log.d(TAGNAME,
															"click img 广告");
												}
											});
					
				}else
				{
					m_adImageLayout.setVisibility(View.INVISIBLE);
					m_adLayout.setVisibility(View.VISIBLE);
					m_AQuery.id(
							R.id.img_banner).image(
									m_apiadinfo.getBannerUrl(), false, true);
					Log.d(TAGNAME, " 刷新logo banner广告 成功"+m_apiadinfo.getBannerUrl());	

					m_AQuery.id(
							R.id.text_name).text(
							m_apiadinfo.m_title);

					m_AQuery.id(
							R.id.text_desc).text(
							m_apiadinfo.m_description);


					m_AQuery.id(
									R.id.btn_banner)
									.clicked(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													m_apiadinfo.onClicked();
													adClick();
													Log.d(TAGNAME,
															"click logo 广告");
												}
											});

				}

				// After showing, the next banner is requested and the show is reported to the ad
				// data before the base class is told of success.
				loadNativeBannerAD();
				m_apiadinfo.onShowSucc();

				bannerOpenAdSucc();
		}else
		{
			Log.d(TAGNAME, " 刷新banner广告 不成功"+m_apiadinfo.getBannerUrl());
		}
	}
	
}
