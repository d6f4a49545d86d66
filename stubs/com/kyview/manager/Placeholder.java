// Stand-in for the AdView ad SDK (not served by any registry): the blank "AD" view its managers show.
package com.kyview.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class Placeholder {
    private Placeholder() {
    }

    /** A grey "AD" block; a tap on it is a click. */
    static TextView create(Context context, View.OnClickListener onClick) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setTextColor(Color.BLACK);
        ad.setOnClickListener(onClick);
        return ad;
    }
}
