/*
 * Runs the launch screen. onCreate builds a full-screen layout and opens the splash plugin whose
 * class name and two keys come from string resources. If the splash can't be created or won't
 * open, or later when it reports close or fail, openBanner adds the banner plugin at the bottom of
 * the same layout. The activity is the callback of both plugins, and each callback logs a line
 * naming the plugin class and the event and appends it to m_events.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXADCallBackInterface;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a screen that sets the ad plugins named in the app's settings going, the splash
 * first and, once the splash has closed or failed, the banner.
 */
public class StartupActivity extends Activity implements XXADCallBackInterface {
	private static final String TAGNAME = "StartupActivity";

	/**
	 * This is the parent of every plugin view, so it must exist before createPlugin hands it to
	 * setDelegateAndKey.
	 */
	public RelativeLayout m_layout = null;
	public XXADPluginBase m_splash = null;
	/**
	 * Once this is set, openBanner returns early, so a splash that reports both fail and close
	 * still yields a single banner.
	 */
	public XXADPluginBase m_banner = null;
	/** Every plugin event this screen received, in order. */
	public List<String> m_events = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_layout = new RelativeLayout(this);
		setContentView(m_layout);

		m_splash = createPlugin("splash", new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The banner opens at once when there is no splash or its openAd returns false; otherwise
		// it waits for onSplashClose or onSplashFail.
		if (m_splash == null || !m_splash.openAd())
			openBanner();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	private String setting(String name) {
		return getString(XXUtils.GetResourceId(this, name, "string"));
	}

	/** Creates and sets up the plugin the settings name as kind_class, with kind_key1 and kind_key2. */
	private XXADPluginBase createPlugin(String kind, RelativeLayout.LayoutParams params) {
		String name = setting(kind + "_class");
		try {
			// A missing class makes createClassByName return null, so newInstance throws
			// NullPointerException; that case, a class with no usable constructor and a class that
			// isn't a plugin all reach the catch and give null.
			XXADPluginBase plugin = (XXADPluginBase) XXUtils.createClassByName(name).newInstance();
			plugin.setDelegateAndKey(this, m_layout,
					new BaseADInfo(setting(kind + "_key1"), setting(kind + "_key2")), this, params);
			plugin.initAd();
			return plugin;
		} catch (Exception e) {
			Log.e(TAGNAME, "can't create " + kind + " plugin " + name + ": " + e);
			return null;
		}
	}

	private void openBanner() {
		if (m_banner != null)
			return;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pins the full-width, content-high banner to the layout's bottom.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		m_banner = createPlugin("banner", params);
		if (m_banner != null)
			m_banner.openAd();
	}

	private void event(XXADPluginBase plugin, String name) {
		// For example, a plugin of class Foo failing with "timeout" gives "Foo splash fail
		// timeout".
		String line = plugin.getClass().getSimpleName() + " " + name;
		Log.i(TAGNAME, line);
		m_events.add(line);
	}

	@Override
	public void onSplashClose(XXADPluginBase plugin, String info) {
		event(plugin, "splash close");
		openBanner();
	}

	@Override
	public void onSplashFail(XXADPluginBase plugin, String reason) {
		event(plugin, "splash fail " + reason);
		openBanner();
	}

	@Override
	public void onSplashReceive(XXADPluginBase plugin, String info) {
		event(plugin, "splash receive");
	}

	@Override
	public void onSplashShow(XXADPluginBase plugin, String info) {
		event(plugin, "splash show");
	}

	@Override
	public void onSplashClick(XXADPluginBase plugin, String info) {
		event(plugin, "splash click");
	}

	@Override
	public void onBannerShow(XXADPluginBase plugin) {
		event(plugin, "banner show");
	}

	@Override
	public void onBannerFail(XXADPluginBase plugin, String reason) {
		event(plugin, "banner fail " + reason);
	}

	@Override
	public void onAdClick(XXADPluginBase plugin) {
		event(plugin, "click");
	}

	@Override
	public void onFullLoaded(XXADPluginBase plugin) {
		event(plugin, "full loaded");
	}

	@Override
	public void onFullShow(XXADPluginBase plugin) {
		event(plugin, "full show");
	}

	@Override
	public void onFullFail(XXADPluginBase plugin, String reason) {
		event(plugin, "full fail " + reason);
	}

	@Override
	public void onFullClose(XXADPluginBase plugin) {
		event(plugin, "full close");
	}

	@Override
	public void onVideoAdStart(XXADPluginBase plugin) {
		event(plugin, "video start");
	}

	@Override
	public void onVideoView(XXADPluginBase plugin, double watched, double reward) {
		// Only the reward figure is recorded; watched is dropped.
		event(plugin, "video view " + reward);
	}

	@Override
	public void GainCoinSucc(int coins, String channel, int type) {
		Log.i(TAGNAME, "coins " + coins + " from " + channel);
	}
}
