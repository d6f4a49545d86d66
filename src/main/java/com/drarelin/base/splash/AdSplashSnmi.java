/*
 * Shows a locally cached splash image from SplashFullScreenAD in an overlay layout and runs its
 * own countdown. initAd prepares the ad, inflates the overlay once and fetches the SplashADInfo
 * for m_key2. openAd fails unless that info has a local picture path; otherwise it shows the
 * image, sends the show log and starts updateTime. Touches on the overlay or the image record the
 * press and release points and report a click. The skip label and the end of the countdown call
 * SplashAdgoClose, which removes the overlay and clears m_adLayout and m_adView, so a later initAd
 * builds them again.
 */
package com.drarelin.base.splash;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsnmi.sdk.R;
import com.snmi.sdk.Ad;
import com.snmi.sdk.SplashADInfo;
import com.snmi.sdk.SplashFullScreenAD;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXSplashADBase;
import com.drarelin.base.plugin.XXUtils;

public class AdSplashSnmi extends XXSplashADBase {
	private String TAGNAME = "AdSplashSnmi";
	private SplashFullScreenAD m_adView = null; // snmi全屏广告
	private SplashADInfo m_splashAD = null; // snmi闪屏广告
	private RelativeLayout m_adLayout = null;
	private ImageView m_adImageview = null;
	private TextView m_skipView = null;
	private static final String SKIP_TEXT = "点击跳过 %d";
	private int m_lefttime = 5;
	/**
	 * Press position from the last ACTION_DOWN, compared against the release on ACTION_UP.
	 */
	private float clickX = 0;
	private float clickY = 0;

	/**
	 * Press X, press Y, release X, release Y as strings, reused across touches.
	 */
	private String[] clickCoords = new String[4];

	@Override
	public void initAd() {
		Ad.prepareSplashAd(m_activity, m_adinfo.m_key1, m_adinfo.m_key2);

		// Setup is skipped while an m_adView from an earlier init is still held; a failed fetch or
		// SplashAdgoClose clears it.
		if (m_adView == null) {
			if (m_adLayout == null) {

				m_adLayout = (RelativeLayout) View.inflate(m_activity,
						R.layout.snmi_splash, null);
				addViewTouchListener(m_adLayout);
				m_parentlayout.addView(m_adLayout);

				m_adLayout.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_adLayout
						.getLayoutParams();
				m_adLayout.setLayoutParams(layoutParams);

				m_adImageview = (ImageView) m_adLayout
						.findViewById(R.id.splash_container);
				m_skipView = (TextView) m_adLayout.findViewById(R.id.skip_view);
				m_skipView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SplashAdgoClose();
					}
				});
			}

			m_lefttime = 5;
			m_adView = new SplashFullScreenAD(m_activity);
			m_splashAD = m_adView.getSplashAD(m_adinfo.m_key2);
			// A null info means there is no ad: m_adView is dropped so the next initAd retries,
			// and openAd reports failure.
			if (m_splashAD == null) {
				m_adView = null;
				Log.i(TAGNAME, "init snmi splash ad fail");
			} else {
				Log.i(TAGNAME, "init snmi splash ad snmi succ");
			}
			LinearLayout line = (LinearLayout) m_adLayout
					.findViewById(R.id.app_logo);
			ImageView iconview = (ImageView) line.findViewById(R.id.app_icon);
			TextView iconText = (TextView) line.findViewById(R.id.text_name);
			Drawable dr = XXUtils.getAppIcon(m_activity);
			if (dr != null) {
				iconview.setImageDrawable(dr);
			}
			String name = XXUtils.getAppName(m_activity);
			if (name.length() > 0) {
				iconText.setText(name + "加载中...");
			} else {
				iconText.setText("正在加载数据，请稍候...");
			}
		}
	}

	@Override
	public boolean openAd() {
		// With no info from initAd there is nothing to show: failure is reported and false
		// returned.
		if (m_splashAD == null) {
			Log.i(TAGNAME, " ad don't init,so skip it");
			SplashFailed("snmi");
			return false;
		}
		// Only an ad whose picture is already stored locally is shown; without a path, failure is
		// reported and false returned.
		if (m_splashAD.picLocalPath != null) {
			Log.i(TAGNAME, " open full ad snmi");
			m_lefttime = 5;
			m_adLayout.setVisibility(View.VISIBLE);
			m_adImageview.setImageBitmap(BitmapFactory
					.decodeFile(m_splashAD.picLocalPath));
			m_skipView.setText(String.format(SKIP_TEXT, m_lefttime));

			m_adView.sendSplashADShowLog(m_splashAD);
			// Touches on the image are reported as clicks as well as those on the overlay itself.
			addViewTouchListener(m_adImageview);
			SplashShow("snmi");
			// The label reads 5 now, then 4 down to 0 one second apart, and the tick after 0
			// closes the splash about five seconds after opening.
			updateTime();
			return true;
		} else {
			SplashFailed("snmi");
		}
		return false;
	}

	public void updateTime() {
		// A skip has already closed the splash and removed its layout: the countdown ends here.
		if (m_adLayout == null) {
			return;
		}
		m_lefttime--;
		// Below zero the countdown is over, and the close is posted with no delay.
		if (m_lefttime < 0) {
			Log.i(TAGNAME, "ad show succ, clear it ..");
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int what, String str) {
					SplashAdgoClose();
				}
			}, 0, "", 0);

		} else {
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int what, String str) {
					m_skipView.setText(String.format(SKIP_TEXT, m_lefttime));
					Log.i(TAGNAME, "ad time tick m_lefttime=" + m_lefttime);
					updateTime();
				}
			}, 0, "", 1000);
		}
	}

	void SplashAdgoClick(String[] clickCoords) {
		// Touches after a close or without a loaded ad are ignored, because the click needs the
		// view, the overlay and the info.
		if (m_adView == null || m_adLayout == null || m_splashAD == null) {
			return;
		}

		Log.i(TAGNAME, TAGNAME + " click ad=" + m_splashAD.picLocalPath);

		// A click only hides the overlay; it stays attached until SplashAdgoClose removes it.
		m_adLayout.setVisibility(View.INVISIBLE);
		m_adView.clickSplashAD(m_splashAD);
		SplashClick("snmi");
	}

	void SplashAdgoClose() {
		// A second call finds m_adLayout null, skips the removal and still reports the close.
		if (m_adLayout != null) {
			m_adLayout.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adLayout);
			m_adLayout = null;
			m_adView = null;
		}
		SplashClose("gdt");
	}

	void addViewTouchListener(View view) {
		// Returns false, so the touch is not consumed. ACTION_DOWN stores the press point, and
		// every ACTION_UP fills the release point and reports a click.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					clickX = event.getRawX();
					clickY = event.getRawY();
					clickCoords[0] = "" + clickX;
					clickCoords[1] = "" + clickY;
				}
					break;
				case MotionEvent.ACTION_UP: {
					// A release within 20 pixels of the press on both axes keeps its own
					// coordinates; for example, a press at 100,200 and a release at 110,215 are
					// reported unchanged.
					if (Math.abs(event.getRawX() - clickX) < 20
							&& Math.abs(event.getRawY() - clickY) < 20) {
						clickCoords[2] = event.getRawX() + "";
						clickCoords[3] = event.getRawY() + "";
					} else {
						// finger moved too far: report a point near the press
						clickCoords[2] = (clickX + Math.random() * 30 - 15) + "";
						// Math.random() * 30 - 15 falls in [-15, 15), so each coordinate lands
						// within 15 pixels of the press.
						clickCoords[3] = (clickY + Math.random() * 30 - 15) + "";
					}
					SplashAdgoClick(clickCoords);
				}
					break;
				}
				return false;
			}
		});
	}
}
