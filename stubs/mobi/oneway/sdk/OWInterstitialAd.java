// Stand-in for the Oneway ad SDK (not served by any registry): an interstitial, as one placement.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWInterstitialAd {
    private static final OWPlacement placement = new OWPlacement();

    public static void init(OWInterstitialAdListener l) {
        placement.init(l);
    }

    public static boolean isReady() {
        return placement.isReady();
    }

    public static void show(Activity activity, String tag) {
        placement.show(tag);
    }
}
