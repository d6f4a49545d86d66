package com.drarelin.base.ad;

import android.app.Application;
import android.util.Log;

import com.drarelin.base.plugin.XXUtils;

public class ADWallManager {

	/**
	 * App-wide setup at start. No wall SDK of this build needs the application, so this only hands
	 * its context to the shared helpers.
	 */
	public static void initWallInApp(Application app) {
		Log.d("ADWallManager", "initWallInApp");
		XXUtils.init(app);
	}
}
