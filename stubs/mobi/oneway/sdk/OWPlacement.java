// Stand-in for the Oneway ad SDK (not served by any registry): one placement, ready right after init, ends 1 s after it
// is shown, then readies the next one.
package mobi.oneway.sdk;

import android.os.Handler;
import android.os.Looper;

class OWPlacement {
    private static final long SHOW_MILLIS = 1000;

    private OWAdListener listener;
    private boolean ready;

    void init(OWAdListener l) {
        listener = l;
        load();
    }

    boolean isReady() {
        return ready;
    }

    void show(final String tag) {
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

    private void load() {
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
