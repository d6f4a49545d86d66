// Stand-in for the Snmi ad SDK (not served by any registry): a video interstitial that loads at once and "plays" for 1 s, then dismisses itself.
package com.snmi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VedioInterstitialAd {
    private static final long PLAY_MILLIS = 1000;

    private AdVListener listener;
    private boolean loaded;

    public VedioInterstitialAd(Context context, String type, String key1, String key2, boolean autoPlay) {
    }

    public void setAdVListener(AdVListener listener) {
        this.listener = listener;
    }

    public void loadAdV() {
        main().post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdVLoaded();
                }
            }
        });
    }

    public void showAd() {
        final boolean ready = loaded;
        loaded = false;
        main().post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onNoAdFound();
                    return;
                }
                listener.onAdVInterstitialDisplayed(0);
                listener.onAdVideoStart(0);
                listener.onAdVImpression(0);
                main().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdVideoEnd(0);
                            listener.onAdVInterstitialDismissed(0);
                        }
                    }
                }, PLAY_MILLIS);
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
