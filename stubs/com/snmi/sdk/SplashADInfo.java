// Stand-in for the Snmi ad SDK (not served by any registry): a prepared splash ad, i.e. the path of its cached picture.
package com.snmi.sdk;

public class SplashADInfo {
    public String picLocalPath;

    SplashADInfo(String picLocalPath) {
        this.picLocalPath = picLocalPath;
    }
}
