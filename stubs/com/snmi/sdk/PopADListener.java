// Stand-in for the Snmi ad SDK (not served by any registry): callbacks of a PopAd interstitial.
package com.snmi.sdk;

public interface PopADListener {
    void adpageClosed();

    void networkNotAvailable();

    void noAdFound();

    void popADClicked();

    void popADClosed();

    void popADImpression();
}
