// Stand-in for the Oneway ad SDK (not served by any registry): callbacks of OWRewardedAd.
package mobi.oneway.sdk;

public interface OWRewardedAdListener extends OWAdListener {
}
