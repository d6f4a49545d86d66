// Stand-in for the Snmi ad SDK (not served by any registry): callbacks of a VedioInterstitialAd; callers subclass it with their context.
package com.snmi.sdk;

import android.content.Context;

public abstract class AdVListener {
    public AdVListener(Context context) {
    }

    public abstract void onAdVClicked(int id);

    public abstract void onAdVImpression(int id);

    public abstract void onAdVLoaded();

    public abstract void onNoAdFound();

    public abstract void onAdVInterstitialDismissed(int id);

    public abstract void onAdVInterstitialDisplayed(int id);

    public abstract void onAdVideoEnd(int id);

    public abstract void onAdVideoProgress(int id, int position, int duration);

    public abstract void onAdVideoStart(int id);
}
