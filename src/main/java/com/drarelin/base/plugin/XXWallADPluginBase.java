package com.drarelin.base.plugin;

import android.app.Activity;

/**
 * Base of the offer-wall plugins: points earned on the wall reach the caller as coins through
 * m_callback.GainCoinSucc.
 */
public class XXWallADPluginBase {
	public Activity m_activity = null;
	public String m_key1 = "";
	public String m_key2 = "";
	public XXADCallBackInterface m_callback = null;

	public void setDelegateAndKey(Activity activity, String key1, String key2, XXADCallBackInterface callback) {
		m_activity = activity;
		m_key1 = key1;
		m_key2 = key2;
		m_callback = callback;
		InitWallInfo();
	}

	public void InitWallInfo() {
	}

	public void showWall(int nindex) {
	}

	public void onResume() {
	}
}
