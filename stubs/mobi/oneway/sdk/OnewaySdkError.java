// Stand-in for the Oneway ad SDK (not served by any registry): kinds of SDK error.
package mobi.oneway.sdk;

public enum OnewaySdkError {
    INIT_ERROR,
    SHOW_ERROR
}
