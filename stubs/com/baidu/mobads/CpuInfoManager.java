// Stand-in for the Baidu ad SDK (not served by any registry): content-page URL lookup; answers on the main thread with a URL built from the app sid and channel.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CpuInfoManager {
    private CpuInfoManager() {
    }

    public interface UrlListener {
        void onUrl(String url);
    }

    public static void getCpuInfoUrl(Context context, final String appsid, final int channel,
                                     final UrlListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUrl("https://cpu.placeholder.invalid/" + appsid + "?channel=" + channel));
    }
}
