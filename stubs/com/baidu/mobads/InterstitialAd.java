// Stand-in for the Baidu ad SDK (not served by any registry): interstitial; a load readies one blank ad, shown in a dialog or in a parent layout ("AD" tap = click, "X" tap = dismissed).
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static String appSid = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize size;
    private final String placeId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;
    private int videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int videoHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private Dialog dialog;
    private View shownInParent;

    public InterstitialAd(Context context, String placeId) {
        this(context, null, placeId);
    }

    public InterstitialAd(Context context, AdSize size, String placeId) {
        this.size = size;
        this.placeId = placeId;
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid == null ? "" : sid;
        Log.d(TAG, "app sid " + appSid);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready && !destroyed;
    }

    /**
     * Unlike the real SDK, this stub loads nothing over the network. The posted task marks the ad
     * ready on a later main-looper turn, and it fails only for an empty placeId.
     */
    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (placeId == null || placeId.length() == 0) {
                ready = false;
                if (listener != null) {
                    listener.onAdFailed("empty placeId");
                }
                return;
            }
            ready = true;
            Log.d(TAG, "loaded placeholder ad sid=" + appSid + " placeId=" + placeId + " size=" + size);
            if (listener != null) {
                listener.onAdReady();
            }
        });
    }

    public void loadAdForVideoApp(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        loadAd();
    }

    public void showAd(Activity activity) {
        if (!isAdReady()) {
            Log.w(TAG, "showAd before the ad was ready; ignored");
            return;
        }
        ready = false;
        final Dialog d = new Dialog(activity);
        dialog = d;
        d.setContentView(placeholder(activity, d::dismiss));
        d.setOnDismissListener(di -> {
            if (dialog == d) {
                dialog = null;
            }
            if (!destroyed && listener != null) {
                listener.onAdDismissed();
            }
        });
        d.show();
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    public void showAdInParentForVideoApp(Activity activity, RelativeLayout parent) {
        if (!isAdReady()) {
            Log.w(TAG, "showAdInParentForVideoApp before the ad was ready; ignored");
            return;
        }
        ready = false;
        View view = placeholder(activity, this::closeInParent);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(view, lp);
        shownInParent = view;
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    private void closeInParent() {
        if (removeFromParent() && !destroyed && listener != null) {
            listener.onAdDismissed();
        }
    }

    private boolean removeFromParent() {
        View view = shownInParent;
        shownInParent = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return true;
        }
        return false;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        removeFromParent();
    }

    /** Grey "AD" block (tap = click) with an "X" in the corner (tap = close). */
    private View placeholder(Context ctx, final Runnable close) {
        FrameLayout frame = new FrameLayout(ctx);
        frame.setBackgroundColor(Color.LTGRAY);
        frame.setMinimumHeight(400);
        TextView ad = new TextView(ctx);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setOnClickListener(v -> {
            if (!destroyed && listener != null) {
                listener.onAdClick(this);
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView x = new TextView(ctx);
        x.setText("X");
        x.setPadding(24, 12, 24, 12);
        x.setTextColor(Color.BLACK);
        x.setOnClickListener(v -> close.run());
        frame.addView(x, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return frame;
    }
}
