// Stand-in for the GDT ad SDK (not served by any registry): banner view; each load shows one blank placeholder ad and reports receive, then exposure.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private static final String TAG = "BannerView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;
    private TextView placeholder;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        Log.d(TAG, "created size=" + size + " appId=" + appId + " posId=" + posId);
    }

    /** Logged only: the stand-in does not rotate ads on its own. */
    public void setRefresh(int seconds) {
        Log.d(TAG, "setRefresh " + seconds + "s");
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (posId == null || posId.length() == 0) {
                if (listener != null) {
                    listener.onNoAD(new AdError(4001, "empty posId"));
                }
                return;
            }
            if (placeholder == null) {
                placeholder = new TextView(getContext());
                placeholder.setText("AD");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                placeholder.setTextColor(Color.BLACK);
                placeholder.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
                int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
                addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            Log.d(TAG, "loaded placeholder ad appId=" + appId + " posId=" + posId);
            if (listener != null) {
                listener.onADReceiv();
            }
            // Exposure follows on a later turn of the main loop, once the view could be laid out.
            handler.post(() -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        });
    }
}
