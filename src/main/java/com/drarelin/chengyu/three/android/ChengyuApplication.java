/*
 * Initialises the ad wall and a plugin SDK at process start, catching any Throwable so that an SDK
 * failure cannot stop the app from launching.
 */
package com.drarelin.chengyu.three.android;

import android.app.Application;
import android.util.Log;

import com.drarelin.base.ad.ADWallManager;
import com.drarelin.base.plugin.PluginAction;

public class ChengyuApplication extends Application{
	@Override
	public void onCreate() {
		Log.d("onCreate", "onCreateonCreateonCreateonCreateonCreateonCreateonCreate..");
		
		try{
			Log.d("ChengyuApplication", "begin init app ....");
			//-- wall sdk
			ADWallManager.initWallInApp(this);
			PluginAction.initVivoSdk(this);
		}catch (Throwable e){
			e.printStackTrace();
		}
		// The superclass onCreate runs after both SDK calls, even when one of them threw.
		super.onCreate();
	}
}
