// Stand-in for the Snmi ad SDK (not served by any registry): looks up the splash picture that Ad.prepareSplashAd cached; show and click are only logged.
package com.snmi.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class SplashFullScreenAD {
    private static final String TAG = "SnmiStub";

    private final Context context;

    public SplashFullScreenAD(Context context) {
        this.context = context;
    }

    public SplashADInfo getSplashAD(String key2) {
        String path = context.getSharedPreferences(Ad.SPLASH_PREFS, Context.MODE_PRIVATE)
                .getString(String.valueOf(key2), null);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new SplashADInfo(path);
    }

    public void sendSplashADShowLog(SplashADInfo info) {
        Log.i(TAG, "splash shown: " + (info != null ? info.picLocalPath : null));
    }

    public void clickSplashAD(SplashADInfo info) {
        Log.i(TAG, "splash clicked: " + (info != null ? info.picLocalPath : null));
    }
}
