// Stand-in for the Snmi ad SDK (not served by any registry): a banner view that fills itself with a blank "AD" placeholder and reports it shown.
package com.snmi.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private int adspaceWidth;
    private int adspaceHeight;

    public AdView(String key2, Context context, String key1, boolean autoRefresh, boolean closeable,
            final BannerListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView ad = new TextView(getContext());
                ad.setText("AD");
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(Color.LTGRAY);
                ad.setTextColor(Color.BLACK);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.bannerClicked();
                    }
                });
                addView(ad, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.bannerShown("placeholder banner");
            }
        });
    }

    public void setAdspaceWidth(int width) {
        adspaceWidth = width;
    }

    public void setAdspaceHeight(int height) {
        adspaceHeight = height;
    }
}
