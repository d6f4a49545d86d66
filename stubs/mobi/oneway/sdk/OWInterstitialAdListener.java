// Stand-in for the Oneway ad SDK (not served by any registry): callbacks of OWInterstitialAd.
package mobi.oneway.sdk;

public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
