/*
 * Shows a splash ad through the SplashAD SDK inside an overlay layout that initAd inflates once,
 * hides and fills with the app icon and name. openAd makes the overlay visible and creates a
 * SplashAD bound to the container with m_key1 and m_key2, at most one at a time. The SDK writes
 * the remaining time to the skip label through onADTick. It ends the cycle through the present,
 * dismiss or no-ad callbacks, which forward to the base class's Splash* hooks and clear m_splashAD
 * so the next openAd starts a new request.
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

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.drarelin.base.plugin.XXSplashADBase;
import com.drarelin.base.plugin.XXUtils;

public class AdSplashGdt extends XXSplashADBase implements SplashADListener {
	private String TAGNAME = "AdSplashGdt";
	private static final String SKIP_TEXT = "点击跳过 %d";
	private RelativeLayout m_adLayout = null;
	private SplashAD m_splashAD = null;
	private ViewGroup m_container;
	private TextView m_skipView;
	private ImageView m_iconview = null;
	private TextView m_iconText = null;

	@Override
	public void initAd() {
		Log.d(TAGNAME, "gdt splash 广告：key1=" + m_adinfo.m_key1 + "  key2="
				+ m_adinfo.m_key2);
		int splashid = XXUtils.GetResourceId(m_activity, "gdt_splash", "layout");

		// Inflated and attached once, so repeated initAd calls reuse a single overlay.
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

		m_adLayout.setVisibility(View.INVISIBLE);
		int skip_view = XXUtils.GetResourceId(m_activity, "skip_view", "id");
		int splash_container = XXUtils.GetResourceId(m_activity,
				"splash_container", "id");
		m_skipView = (TextView) m_adLayout.findViewById(skip_view);
		m_container = (ViewGroup) m_adLayout.findViewById(splash_container);
		int app_logo = XXUtils.GetResourceId(m_activity, "app_logo", "id");
		LinearLayout line = (LinearLayout) m_adLayout.findViewById(app_logo);
		int app_icon = XXUtils.GetResourceId(m_activity, "app_icon", "id");
		m_iconview = (ImageView) line.findViewById(app_icon);
		int text_name = XXUtils.GetResourceId(m_activity, "text_name", "id");
		m_iconText = (TextView) line.findViewById(text_name);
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
		// onADTick rewrites this label's text, but nothing in this class makes it visible again.
		m_skipView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean openAd() {
		super.openAd();
		Log.d(TAGNAME, "打开gdt splash 广告！");
		m_adLayout.setVisibility(View.VISIBLE);
		// Non-null only from creation until a present, dismiss or no-ad callback, so an open
		// during a pending request adds nothing.
		if (m_splashAD == null) {
			m_splashAD = new SplashAD(m_activity, m_container, m_adinfo.m_key1,
					m_adinfo.m_key2, this, 0);

		}
		
		return true;
	}


	@Override
	public void onADTick(long millisLeft) {
		Log.i(TAGNAME, "gdt SplashADTick " + millisLeft + "ms");
		// Rounding to the nearest second maps 4499 ms to 4 and 4500 ms to 5.
		m_skipView.setText(String.format(SKIP_TEXT,
				Math.round(millisLeft / 1000f)));
	}

	@Override
	public void onADDismissed() {
		Log.i(TAGNAME, "gdt splash SplashADDismissed");
		m_adLayout.setVisibility(View.INVISIBLE);
		SplashClose("gdt");
		m_splashAD = null;
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(TAGNAME,
				"gdt splash LoadSplashADFail, eCode=" + error.getErrorCode());
		// A failed load keeps the overlay visible with the icon and loading text; only
		// onADDismissed hides it.
		m_adLayout.setVisibility(View.VISIBLE);
		// The code is appended with no separator, so error code 5004 gives "gdt_fail5004".
		SplashFailed("gdt_fail" + error.getErrorCode());
		m_splashAD = null;
	}

	@Override
	public void onADPresent() {
		Log.i(TAGNAME, "gdt SplashADPresent");
		SplashShow("gdt");
		m_splashAD = null;
	}

	@Override
	public void onADClicked() {
		Log.i(TAGNAME, "gdt SplashADClicked");
		SplashClick("gdt");
	}
	
	/**
	 * Exposure is not forwarded; showing is reported through onADPresent.
	 */
	@Override
	public void onADExposure() {

	}
}
