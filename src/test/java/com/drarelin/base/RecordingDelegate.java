/*
 * Records each ad-plugin callback as a fixed short string in events, so that a test can check the
 * order of calls with a single list comparison. Every reason and info string is dropped; only the
 * video reward and the coin amount appear in the text. Coin grants are also summed in coins.
 */
package com.drarelin.base;

import com.drarelin.base.plugin.XXADCallBackInterface;
import com.drarelin.base.plugin.XXADPluginBase;

import java.util.ArrayList;
import java.util.List;

/** The caller's side of a plugin in the tests: keeps each event as "kind" or "kind detail". */
public class RecordingDelegate implements XXADCallBackInterface {
	public final List<String> events = new ArrayList<String>();
	/**
	 * Running total of GainCoinSucc amounts; channel and type are ignored.
	 */
	public int coins = 0;

	public void onBannerShow(XXADPluginBase plugin) { events.add("banner show"); }
	public void onBannerFail(XXADPluginBase plugin, String reason) { events.add("banner fail"); }
	public void onAdClick(XXADPluginBase plugin) { events.add("click"); }
	public void onFullLoaded(XXADPluginBase plugin) { events.add("full loaded"); }
	public void onFullShow(XXADPluginBase plugin) { events.add("full show"); }
	public void onFullFail(XXADPluginBase plugin, String reason) { events.add("full fail"); }
	public void onFullClose(XXADPluginBase plugin) { events.add("full close"); }
	public void onSplashReceive(XXADPluginBase plugin, String info) { events.add("splash receive"); }
	public void onSplashShow(XXADPluginBase plugin, String info) { events.add("splash show"); }
	public void onSplashClick(XXADPluginBase plugin, String info) { events.add("splash click"); }
	public void onSplashClose(XXADPluginBase plugin, String info) { events.add("splash close"); }
	public void onSplashFail(XXADPluginBase plugin, String reason) { events.add("splash fail"); }
	public void onVideoAdStart(XXADPluginBase plugin) { events.add("video start"); }
	/**
	 * The cast truncates, so a reward of 2.9 records "video view 2"; watched is not kept.
	 */
	public void onVideoView(XXADPluginBase plugin, double watched, double reward) { events.add("video view " + (int) reward); }
	public void GainCoinSucc(int coins, String channel, int type) { this.coins += coins; events.add("coins " + coins); }
}
