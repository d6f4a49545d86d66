// Stand-in for the Oneway ad SDK (not served by any registry): callbacks of OWInterstitialAd.
package mobi.oneway.sdk;

public interface OWInterstitialAdListener extends OWAdListener {
}
