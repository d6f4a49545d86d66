// Stand-in for the Baidu ad SDK (not served by any registry): banner view; setting the listener requests one blank placeholder ad, reported ready then shown.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private static final String TAG = "AdView";
    private static String appSid = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize size;
    private final String placeId;
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, AdSize size, String placeId) {
        super(context);
        this.size = size;
        this.placeId = placeId;
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid == null ? "" : sid;
        Log.d(TAG, "app sid " + appSid);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        handler.post(this::deliver);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /**
     * Unlike the real SDK, which requests ads from Baidu's servers, this stub fetches nothing. It
     * adds a local grey "AD" view and reports it ready and shown, and an empty placeId is its only
     * failure.
     */
    private void deliver() {
        if (destroyed || listener == null) {
            return;
        }
        if (placeId == null || placeId.length() == 0) {
            listener.onAdFailed("empty placeId");
            return;
        }
        TextView placeholder = new TextView(getContext());
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setOnClickListener(v -> {
            if (!destroyed && listener != null) {
                listener.onAdClick(info());
            }
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdReady(this);
        listener.onAdShow(info());
    }

    private JSONObject info() {
        JSONObject info = new JSONObject();
        try {
            info.put("appSid", appSid);
            info.put("placeId", placeId);
            info.put("size", String.valueOf(size));
        } catch (JSONException e) {
            Log.w(TAG, "info", e);
        }
        return info;
    }
}
