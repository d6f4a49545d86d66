// Stand-in for the Vungle ad SDK (not served by any registry): play settings; the stand-in only keeps them.
package com.vungle.publisher;

public class AdConfig {
    private boolean soundEnabled = true;
    private Orientation orientation = Orientation.autoRotate;
    private boolean backButtonImmediatelyEnabled;

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }
}
