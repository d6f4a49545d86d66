// Stand-in for the Snmi ad SDK (not served by any registry): callbacks of a banner AdView.
package com.snmi.sdk;

public interface BannerListener {
    void adpageClosed();

    void bannerClicked();

    void bannerClosed();

    void bannerShown(String msg);

    void noAdFound();
}
