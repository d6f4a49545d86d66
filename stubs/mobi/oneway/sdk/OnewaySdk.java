// Stand-in for the Oneway ad SDK (not served by any registry): SDK set-up; the stand-in has nothing to set up.
package mobi.oneway.sdk;

import android.content.Context;

public class OnewaySdk {
    public static void configure(Context context, String publishId) {
    }
}
