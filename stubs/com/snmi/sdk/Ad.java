// Stand-in for the Snmi ad SDK (not served by any registry): "prepares" ads locally - a solid-colour splash PNG in the cache dir, or an interstitial page key in the default preferences.
package com.snmi.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Ad {
    static final String SPLASH_PREFS = "snmi_stub_splash";
    static final String PAGE_KEY = "fitsize_page_key";

    private static final String TAG = "SnmiStub";

    public static void prepareSplashAd(Context context, String key1, String key2) {
        File file = new File(context.getCacheDir(), "snmi_splash_" + Integer.toHexString(String.valueOf(key2).hashCode()) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "could not write splash placeholder", e);
            return;
        } finally {
            bitmap.recycle();
        }
        context.getSharedPreferences(SPLASH_PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(key2), file.getAbsolutePath()).apply();
    }

    public static void prepareInterstitialAd(Context context, String key1, String key2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PAGE_KEY, "page_" + key2).apply();
    }
}
