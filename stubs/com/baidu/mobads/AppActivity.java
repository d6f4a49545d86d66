// Stand-in for the Baidu ad SDK (not served by any registry): landing-page activity settings; the theme is only recorded.
package com.baidu.mobads;

import android.util.Log;

public class AppActivity {
    private static ActionBarColorTheme actionBarColorTheme;

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
        Log.d("AppActivity", "action bar theme " + actionBarColorTheme);
    }
}
