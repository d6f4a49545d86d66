// Stand-in for the Snmi ad SDK (not served by any registry): shows the interstitial page prepared by Ad.prepareInterstitialAd (using it up), or reports none.
package com.snmi.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PopAd {
    public enum PopAdType {
        FitSize
    }

    private final Context context;
    private PopADListener listener;

    public PopAd(Context context, PopAdType type, PopADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showPopAD() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String page = prefs.getString(Ad.PAGE_KEY, "");
        final boolean found = !TextUtils.isEmpty(page) && !page.equalsIgnoreCase("NULL");
        if (found) {
            prefs.edit().remove(Ad.PAGE_KEY).apply();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PopADListener l = listener;
                if (l == null) {
                    return;
                }
                if (found) {
                    l.popADImpression();
                } else {
                    l.noAdFound();
                }
            }
        });
    }

    public void destory() {
        listener = null;
    }
}
