// Stand-in for the Oneway ad SDK (not served by any registry): how an ad ended.
package mobi.oneway.sdk;

public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED
}
