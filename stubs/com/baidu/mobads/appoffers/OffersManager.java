// Stand-in for the Baidu offers-wall SDK (not served by any registry): points balance kept in SharedPreferences "baidu_offers_stub" (key "points", starts at 0); the wall itself only logs.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class OffersManager {
    private static final String TAG = "OffersManager";
    private static final String PREFS = "baidu_offers_stub";
    private static final String KEY_POINTS = "points";

    private static String appSid = "";
    private static String userName = "";
    private static PointsUpdateListener listener;

    private OffersManager() {
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid == null ? "" : sid;
    }

    public static void setPointsUpdateListener(Context context, PointsUpdateListener l) {
        listener = l;
    }

    public static void setUserName(Context context, String name) {
        userName = name == null ? "" : name;
    }

    /** Opens nothing: the stand-in has no offers wall to show. */
    public static void showOffers(Context context) {
        Log.d(TAG, "showOffers sid=" + appSid + " user=" + userName);
    }

    /** Reports the current balance to the listener on the main thread. */
    public static void getPoints(Context context) {
        final PointsUpdateListener l = listener;
        if (l == null) {
            Log.w(TAG, "getPoints without a listener");
            return;
        }
        final boolean hasSid = appSid.length() > 0;
        final int points = hasSid ? prefs(context).getInt(KEY_POINTS, 0) : 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasSid) {
                l.onPointsUpdateSuccess(points);
            } else {
                l.onPointsUpdateFailed("app sid not set");
            }
        });
    }

    /** Takes points off the balance; a request larger than the balance is refused. */
    public static void subPoints(Context context, int points) {
        if (points <= 0) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        int balance = prefs.getInt(KEY_POINTS, 0);
        if (points > balance) {
            Log.w(TAG, "subPoints " + points + " exceeds balance " + balance + "; refused");
            return;
        }
        prefs.edit().putInt(KEY_POINTS, balance - points).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
