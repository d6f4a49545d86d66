package com.drarelin.base.plugin;

/**
 * The caller's side of every ad plugin: each event a plugin reports reaches the caller here.
 */
public interface XXADCallBackInterface {
	void onBannerShow(XXADPluginBase plugin);

	void onBannerFail(XXADPluginBase plugin, String reason);

	void onAdClick(XXADPluginBase plugin);

	void onFullLoaded(XXADPluginBase plugin);

	void onFullShow(XXADPluginBase plugin);

	void onFullFail(XXADPluginBase plugin, String reason);

	void onFullClose(XXADPluginBase plugin);

	void onSplashReceive(XXADPluginBase plugin, String info);

	void onSplashShow(XXADPluginBase plugin, String info);

	void onSplashClick(XXADPluginBase plugin, String info);

	void onSplashClose(XXADPluginBase plugin, String info);

	void onSplashFail(XXADPluginBase plugin, String reason);

	void onVideoAdStart(XXADPluginBase plugin);

	/** A video ended; both values are 1 for a view that earns its reward, 0 otherwise. */
	void onVideoView(XXADPluginBase plugin, double watched, double reward);

	/** An offer wall turned earned points into coins. */
	void GainCoinSucc(int coins, String channel, int type);
}
