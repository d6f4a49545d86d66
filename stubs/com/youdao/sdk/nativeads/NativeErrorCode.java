// Stand-in for the Youdao ad SDK (not served by any registry): why an ad failed to load.
package com.youdao.sdk.nativeads;

public enum NativeErrorCode {
    NETWORK_ERROR,
    NO_FILL
}
