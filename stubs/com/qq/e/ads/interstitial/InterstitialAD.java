// Stand-in for the GDT ad SDK (not served by any registry): interstitial; a load readies one blank ad, show() opens it in a dialog (tap = click, closing the dialog = closed).
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * loadAD succeeds for any non-empty posId without fetching anything, unlike the real SDK, which
 * fetches an ad from its servers and calls onNoAD when it gets none.
 */
public class InterstitialAD {
    private static final String TAG = "InterstitialAD";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (posId == null || posId.length() == 0) {
                loaded = false;
                if (listener != null) {
                    listener.onNoAD(new AdError(4001, "empty posId"));
                }
                return;
            }
            loaded = true;
            Log.d(TAG, "loaded placeholder ad appId=" + appId + " posId=" + posId);
            if (listener != null) {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "show() before an ad was received; ignored");
            return;
        }
        loaded = false;
        final AbstractInterstitialADListener l = listener;
        Dialog dialog = new Dialog(activity);
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setMinimumHeight(400);
        placeholder.setOnClickListener(v -> {
            if (l != null) {
                l.onADClicked();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> {
            if (l != null) {
                l.onADClosed();
            }
        });
        dialog.show();
        if (l != null) {
            l.onADOpened();
            l.onADExposure();
        }
    }
}
