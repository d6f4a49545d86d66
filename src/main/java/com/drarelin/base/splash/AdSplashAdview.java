/*
 * Shows a splash ad through AdViewSpreadManager inside an overlay layout that is added to
 * m_parentlayout. initAd must run before openAd. initAd inflates the layout once, looks up the
 * skip label, ad container and logo views by resource name, and registers m_key1 with the manager.
 * openAd makes the overlay visible, asks the manager to fill the container and starts a one-second
 * countdown on the skip label. The SDK reports display, click, close, receive and failure through
 * the listener methods, which forward them to the base class's Splash* hooks.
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

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;
import com.kyview.manager.AdViewSpreadManager;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXSplashADBase;
import com.drarelin.base.plugin.XXUtils;

public class AdSplashAdview extends XXSplashADBase implements AdViewSpreadListener {
	private String TAGNAME = "AdBannerAdview";
	private static final String SKIP_TEXT = "点击跳过 %d";
	/**
	 * Built lazily by getInitConfig and reused by every later initAd.
	 */
	private InitConfiguration m_InitConfig = null;
	private RelativeLayout m_adLayout = null;
	private ViewGroup m_container;
	private TextView m_skipView;
	/**
	 * Seconds shown on the skip label; openAd resets it to 5 and updateTime lowers it once per
	 * tick.
	 */
	private int m_lefttime = 5;
	private ImageView m_iconview = null;
	private TextView m_iconText = null;

	/**
	 * Creates the configuration on the first call with EVERYTIME update mode, then returns the
	 * same instance; m_activity must already be set.
	 */
	private InitConfiguration getInitConfig() {
		if (m_InitConfig == null)
			m_InitConfig = new InitConfiguration.Builder(m_activity)
					.setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME).build();
		return m_InitConfig;
	}

	@Override
	public void initAd() {
		super.initAd();
		int splashid = XXUtils.GetResourceId(m_activity, "adview_splash",
				"layout");

		// The layout is inflated and attached only once, so repeated initAd calls reuse one
		// overlay instead of stacking copies in m_parentlayout.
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
		// Kept hidden until openAd requests an ad.
		m_adLayout.setVisibility(View.INVISIBLE);
		// IDs are resolved by name at run time, so the adview_splash layout must define skip_view,
		// splash_container, app_logo, app_icon and text_name.
		int skip_view = XXUtils.GetResourceId(m_activity, "skip_view", "id");
		int splash_container = XXUtils.GetResourceId(m_activity,
				"splash_container", "id");
		m_skipView = (TextView) m_adLayout.findViewById(skip_view);
		m_container = (ViewGroup) m_adLayout.findViewById(splash_container);
		m_skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		int app_logo = XXUtils.GetResourceId(m_activity, "app_logo", "id");
		LinearLayout line = (LinearLayout) m_adLayout.findViewById(app_logo);
		int app_icon = XXUtils.GetResourceId(m_activity, "app_icon", "id");
		m_iconview = (ImageView) line.findViewById(app_icon);
		int text_name = XXUtils.GetResourceId(m_activity, "text_name", "id");
		m_iconText = (TextView) line.findViewById(text_name);
		// With no app icon, the image from the layout stays as it is.
		Drawable dr = XXUtils.getAppIcon(m_activity);
		if (dr != null) {
			m_iconview.setImageDrawable(dr);
		}
		// An empty app name switches to a generic loading message.
		String name = XXUtils.getAppName(m_activity);
		if (name.length() > 0) {
			m_iconText.setText(name + "加载中...");
		} else {
			m_iconText.setText("正在加载数据，请稍候...");
		}
		// Only m_key1 is registered, and openAd requests with the same key.
		String[] strKeys = { m_adinfo.m_key1 };
		AdViewSpreadManager.getInstance(m_activity).init(getInitConfig(),
				strKeys);

	}

	@Override
	public boolean openAd() {
		super.openAd();
		m_adLayout.setVisibility(View.VISIBLE);
		AdViewSpreadManager.getInstance(m_activity).request(m_activity,
				m_adinfo.m_key1, this, m_container);

		// Each open counts down from 5 again.
		m_lefttime = 5;
		m_skipView.setText(String.format(SKIP_TEXT, m_lefttime));
		// updateTime decrements before posting, so the label reads 5 now, then 4, 3, 2, 1, 0 at
		// one-second steps.
		updateTime();
		Log.d(TAGNAME, "adview splash 广告了" + m_adinfo.toString());
		return true;
	}

	/**
	 * Each call lowers m_lefttime and, while it is 0 or more, posts a callback 1000 ms later that
	 * shows the value and calls updateTime again; at -1 it posts an empty callback with no delay,
	 * and the chain stops.
	 */
	public void updateTime() {
		m_lefttime--;
		if (m_lefttime < 0) {
			Log.i(TAGNAME, "ad show succ, clear it ..");
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int what, String str) {
				}
			}, 0, "", 0);

		} else {
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int what, String str) {
					// m_lefttime was already decremented by the updateTime call that posted this
					// callback.
					m_skipView.setText(String.format(SKIP_TEXT, m_lefttime));
					Log.i(TAGNAME, "ad time tick m_lefttime=" + m_lefttime);
					updateTime();
				}
			}, 0, "", 1000);
		}
	}


	
	@Override
	public void onAdDisplay(String key) {
		Log.d(TAGNAME, key+" splash onAdDisplay "+ m_adinfo.toString());
		SplashShow(key);
	}
	
	@Override
	public void onAdClick(String key) {
		SplashClick(key);
	}
	
	@Override
	public void onAdClose(String key) {
		Log.d(TAGNAME, key+" splash onAdClose " + m_adinfo.toString());
		// The overlay is only hidden; it stays attached to m_parentlayout for the next openAd.
		m_adLayout.setVisibility(View.INVISIBLE);
		SplashClose(key);
	}
	
	@Override
	public void onAdRecieved(String key) {
		Log.d(TAGNAME, key+" splash onAdRecieved " + m_adinfo.toString());
		SplashReceive(key);
	}
	
	@Override
	public void onAdFailed(String reason) {
		Log.d(TAGNAME, reason+" splash onAdFailed " + m_adinfo.toString());
		SplashFailed(reason);
	}
	
	@Override
	public void onAdSpreadNotifyCallback(String key,
			ViewGroup container, int ruleTime, int delayTime) {
		// Only logged; the container and timing arguments are not used.
		Log.d(TAGNAME, key+" splash onAdSpreadNotifyCallback " + m_adinfo.toString());
	}
}
