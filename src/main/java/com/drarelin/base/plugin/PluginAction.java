package com.drarelin.base.plugin;

import android.content.Context;
import android.util.Log;

public class PluginAction {

	/** The Vivo SDK is not part of this (huawei) build, so there is nothing to set up. */
	public static void initVivoSdk(Context context) {
		Log.d("PluginAction", "initVivoSdk: no vivo sdk in this build");
	}
}
