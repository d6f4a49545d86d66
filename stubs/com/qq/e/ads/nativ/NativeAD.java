// Stand-in for the GDT ad SDK (not served by any registry): native ad loader; loadAD(n) answers on the main thread with n blank ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private static final String TAG = "NativeAD";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (posId == null || posId.length() == 0) {
                listener.onNoAD(new AdError(4001, "empty posId"));
                return;
            }
            if (count <= 0) {
                listener.onNoAD(new AdError(4002, "ad count must be positive: " + count));
                return;
            }
            // A fresh, modifiable list per load: callers keep it and clear it later.
            List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
            for (int i = 0; i < count; i++) {
                ads.add(new PlaceholderDataRef(posId, i));
            }
            Log.d(TAG, "loaded " + count + " placeholder ads appId=" + appId + " posId=" + posId);
            listener.onADLoaded(ads);
        });
    }
}
