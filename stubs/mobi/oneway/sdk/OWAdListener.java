// Stand-in for the Oneway ad SDK (not served by any registry): the callbacks the placements share.
package mobi.oneway.sdk;

interface OWAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
