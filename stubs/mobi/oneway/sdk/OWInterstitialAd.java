// Stand-in for the Oneway ad SDK (not served by any registry): an interstitial that is ready right after init, ends 1 s after it is shown, then readies the next one.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OWInterstitialAd {
    private static final long SHOW_MILLIS = 1000;

    private static OWInterstitialAdListener listener;
    private static boolean ready;

    public static void init(OWInterstitialAdListener l) {
        listener = l;
        load();
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity, final String tag) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSdkError(OnewaySdkError.SHOW_ERROR, "no ad ready");
                    }
                }
            });
            return;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(tag);
                }
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
                        }
                        load();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    private static void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }
}
