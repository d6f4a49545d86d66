/*
 * Shows a splash ad through the SplashAd SDK in an overlay layout that initAd inflates once, hides
 * and fills with the app icon and name. The skip label is hidden because this class runs no
 * countdown. openAd shows the overlay and builds one SplashAd bound to the container, passing
 * m_key1 to setAppSid and m_key2 to the constructor. The SDK callbacks hide or keep the overlay,
 * forward the result to the base class's Splash* hooks and clear m_splashAD, so the next openAd
 * starts a fresh request.
 */
package com.drarelin.base.splash;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.drarelin.base.plugin.XXSplashADBase;
import com.drarelin.base.plugin.XXUtils;

public class AdSplashBaidu extends XXSplashADBase implements SplashAdListener {
	private String TAGNAME = "AdSplashBaidu";
	private RelativeLayout m_adLayout = null;
	private SplashAd m_splashAD = null;
	private ViewGroup m_container;
	private ImageView m_iconview = null;
	private TextView m_iconText = null;

	@Override
	public void initAd() {
		Log.d(TAGNAME, "baidu splash 广告：key1=" + m_adinfo.m_key1 + "  key2="
				+ m_adinfo.m_key2);
		int splashid = XXUtils.GetResourceId(m_activity, "gdt_splash", "layout");

		// Inflated and attached once; later initAd calls reuse the same overlay.
		if (m_adLayout == null) {
			m_adLayout = (RelativeLayout) View.inflate(m_activity, splashid,
					null);
			m_adLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAGNAME, "m_adLayout onClick");
				}
			});
			m_parentlayout.addView(m_adLayout);
		}
		// Hidden until openAd.
		m_adLayout.setVisibility(View.INVISIBLE);
		int skip_view = XXUtils.GetResourceId(m_activity, "skip_view", "id");
		View skipView = m_adLayout.findViewById(skip_view);
		skipView.setVisibility(View.INVISIBLE);

		int splash_container = XXUtils.GetResourceId(m_activity,
				"splash_container", "id");
		m_container = (ViewGroup) m_adLayout.findViewById(splash_container);
		int app_logo = XXUtils.GetResourceId(m_activity, "app_logo", "id");
		LinearLayout line = (LinearLayout) m_adLayout.findViewById(app_logo);
		int app_icon = XXUtils.GetResourceId(m_activity, "app_icon", "id");
		m_iconview = (ImageView) line.findViewById(app_icon);
		int text_name = XXUtils.GetResourceId(m_activity, "text_name", "id");
		m_iconText = (TextView) line.findViewById(text_name);
		// The icon is left unchanged when the app has none.
		Drawable dr = XXUtils.getAppIcon(m_activity);
		if (dr != null) {
			m_iconview.setImageDrawable(dr);
		}
		String name = XXUtils.getAppName(m_activity);
		if (name.length() > 0) {
			m_iconText.setText(name + "加载中...");
		} else {
			m_iconText.setText("正在加载数据，请稍候...");
		}
	}

	@Override
	public boolean openAd() {
		super.openAd();
		Log.d(TAGNAME, "打开baidu splash 广告！");
		m_adLayout.setVisibility(View.VISIBLE);
		// A second openAd while a request is pending does not build another one; the dismiss,
		// failure and present callbacks each reset the field to null.
		if (m_splashAD == null) {
			// These static settings are applied just before each new SplashAd is built.
			SplashAd.setMaxVideoCacheCapacityMb(30);
			SplashAd.setAppSid(m_activity, m_adinfo.m_key1);
			m_splashAD = new SplashAd(m_activity, m_container, this,
					m_adinfo.m_key2, true);
		}

		return true;
	}

	@Override
	public void onAdDismissed() {
		Log.i(TAGNAME, "baidu splash SplashAD Dismissed");
		m_adLayout.setVisibility(View.INVISIBLE);
		SplashClose("baidu");
		m_splashAD = null;
	}

	@Override
	public void onAdFailed(String msg) {
		Log.i(TAGNAME, "baidu SplashAD onAdFailed");
		// On failure the overlay stays visible, still showing the app icon and loading text.
		m_adLayout.setVisibility(View.VISIBLE);
		SplashFailed("baidu_fail=" + msg);
		m_splashAD = null;
	}

	@Override
	public void onAdPresent() {
		Log.i(TAGNAME, "baidu SplashAD onAdPresent");
		SplashShow("baidu");
		// The request is released once the ad is shown, while the overlay stays until
		// onAdDismissed hides it.
		m_splashAD = null;
	}

	@Override
	public void onAdClick() {
		Log.i(TAGNAME, "baidu SplashAD onAdClick");
		SplashClick("baidu");
	}
}
