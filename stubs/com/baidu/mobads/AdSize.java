// Stand-in for the Baidu ad SDK (not served by any registry): ad sizes.
package com.baidu.mobads;

public enum AdSize {
    Banner,
    InterstitialForVideoPausePlay
}
