// Stand-in for the AdView ad SDK (not served by any registry): interstitials that load at once; showAd opens a blank placeholder in a dialog (tap = click, closing the dialog = dismiss); nothing is fetched.
package com.kyview.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewInstlListener;

import java.util.HashMap;
import java.util.Map;

public class AdViewInstlManager {
    private static AdViewInstlManager instance;

    private final Map<String, AdViewInstlListener> listeners = new HashMap<>();
    private Context context;

    private AdViewInstlManager() {
    }

    public static synchronized AdViewInstlManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewInstlManager();
        }
        // getInstlView takes no context, so the latest one is kept for building the placeholder.
        instance.context = context;
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    public View getInstlView(String key) {
        return Placeholder.create(context, null);
    }

    public void requestAd(Context context, final String key, final AdViewInstlListener listener) {
        listeners.put(key, listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRecieved(key);
            }
        });
    }

    public void showAd(Context context, final String key) {
        final AdViewInstlListener listener = listeners.get(key);
        if (listener == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        View ad = Placeholder.create(context, v -> listener.onAdClick(key));
        ad.setMinimumHeight(400);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onAdDismiss(key));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                listener.onAdDisplay(key);
            }
        });
    }
}
