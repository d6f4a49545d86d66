// Stand-in for the AdView ad SDK (not served by any registry): the settings handed to a manager's init; the stand-in only keeps them.
package com.kyview;

import android.content.Context;

public class InitConfiguration {
    public enum UpdateMode {
        EVERYTIME
    }

    public enum BannerSwitcher {
        DEFAULT,
        CANCLOSED
    }

    private final UpdateMode updateMode;
    private final BannerSwitcher bannerSwitcher;

    private InitConfiguration(Builder builder) {
        updateMode = builder.updateMode;
        bannerSwitcher = builder.bannerSwitcher;
    }

    public static class Builder {
        private UpdateMode updateMode = UpdateMode.EVERYTIME;
        private BannerSwitcher bannerSwitcher = BannerSwitcher.DEFAULT;

        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            updateMode = mode;
            return this;
        }

        public Builder setBannerCloseble(BannerSwitcher switcher) {
            bannerSwitcher = switcher;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
