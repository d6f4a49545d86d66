// Stand-in for the Snmi ad SDK (not served by any registry): shows the interstitial page prepared by Ad.prepareInterstitialAd (using it up)
// in a dialog (tap = click, dismiss = closed), or reports none.
package com.snmi.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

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
                    show();
                    l.popADImpression();
                } else {
                    l.noAdFound();
                }
            }
        });
    }

    private void show() {
        Dialog dialog = new Dialog(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setMinimumHeight(400);
        placeholder.setOnClickListener(v -> {
            if (listener != null) {
                listener.popADClicked();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.popADClosed();
            }
        });
        dialog.show();
    }

    public void destory() {
        listener = null;
    }
}
