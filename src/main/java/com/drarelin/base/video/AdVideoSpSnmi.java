/*
 * Shows a full-screen splash image ad with a seconds countdown, in a layout this class inflates
 * into m_parentlayout. initAd prepares the SDK, inflates the layout once and asks the SDK for
 * splash data; m_fullisSucc and m_adView record whether data came back. openAd shows the local
 * picture, logs the impression and starts updateTime. updateTime ticks once a second on the main
 * thread; after the count passes zero it reports success, removes the layout and calls initAd to
 * load the next ad. Touches on the layout or the image are turned into coordinates and reported
 * through SplashAdgoClick.
 */
package com.drarelin.base.video;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsnmi.sdk.R;
import com.snmi.sdk.Ad;
import com.snmi.sdk.SplashADInfo;
import com.snmi.sdk.SplashFullScreenAD;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXVideoPluginBase;

/**
 * 开屏
 */
public class AdVideoSpSnmi extends XXVideoPluginBase
{
	private  String TAGNAME="AdVideoSpSnmi";

	private SplashFullScreenAD m_adView=null;

    private   SplashADInfo  m_splashAD =null;
	private   RelativeLayout m_adLayout  = null;
	private   ImageView      m_adImageview = null;
	private   TextView       m_leftTimeTextV=null;
	/**
	 * Seconds left on the countdown. openAd sets it from BaseADInfo.m_splash_interval; the 5 here
	 * and in initAd is not used by the countdown.
	 */
	private   int            m_lefttime=5;
	private    float         clickX=0;
	private    float         clickY=0;
	/**
	 * Raw touch coordinates as strings, in the order down X, down Y, up X, up Y.
	 */
	private String[] clickCoords = new String[4];;


	@Override
	public void initAd() {
		super.initAd();
		Ad.prepareSplashAd(m_activity, m_key1,m_key2);
		if (m_adView== null) {
			if(m_adLayout==null){
				// Inflated only while m_adLayout is null. updateTime nulls the reference after
				// removing the view, so the next initAd builds a fresh layout.
				m_adLayout= (RelativeLayout) View.inflate(m_activity, R.layout.snmi_full_splash, null);
				addViewTouchListener(m_adLayout);
				m_parentlayout.addView(m_adLayout);
				m_adLayout.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams                  = (RelativeLayout.LayoutParams) m_adLayout.getLayoutParams();
				m_adLayout.setLayoutParams(layoutParams);

				m_adImageview= m_adLayout.findViewById(R.id.imgSplash);
				m_leftTimeTextV=m_adLayout.findViewById(R.id.text_desc);
			}
			m_lefttime=5;
			m_adView = new SplashFullScreenAD(m_activity);
			m_splashAD = m_adView.getSplashAD(m_key2);
			// With no splash data, m_adView is dropped so that IsReady stays false and keeps
			// scheduling reloads.
			if(null==m_splashAD){
				m_fullisSucc = false;
				m_adView = null;
				Log.i(TAGNAME, "init snmi video fail");
			} else  {
				m_fullisSucc = true;
				Log.i(TAGNAME, "init snmi video succ");
			}
		}
	}
	@Override
	public boolean openAd()
	{
        boolean bResult=false;
		super.openAd();
		if(m_splashAD==null) {
			Log.i(TAGNAME, " ad don't init,so skip it");
		}else if(m_splashAD.picLocalPath!=null){
			Log.i(TAGNAME, " open full ad snmi"+m_splashAD.picLocalPath);
			m_lefttime=BaseADInfo.m_splash_interval;
			m_adLayout.setVisibility(View.VISIBLE);
			m_adImageview.setImageBitmap(BitmapFactory.decodeFile(m_splashAD.picLocalPath));
			m_leftTimeTextV.setText(m_lefttime+"");
			m_leftTimeTextV.setTextSize(25);
			m_adView.sendSplashADShowLog(m_splashAD);
			// Touches on the image also feed the click handling. setOnTouchListener replaces any
			// listener set by an earlier open.
			addViewTouchListener(m_adImageview);
			videoStart();
			updateTime();
			bResult=true;
		}
        return bResult;
	}

	public void updateTime(){
		// Decrements before testing. Starting at 5, the text shows 5 (set by openAd), then 4, 3,
		// 2, 1, 0, and the close runs on the sixth call, about 5 seconds after open.
		m_lefttime--;
		if(m_lefttime<0){
			Log.i(TAGNAME, "ad show succ, clear it ..");
			// The layout is removed and both references are cleared before initAd runs, so it
			// inflates a new layout and requests new data.
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int i, String s) {
					videoStart();
					videoPlaySucc(true);
					m_adLayout.setVisibility(View.INVISIBLE);
					m_parentlayout.removeView(m_adLayout);
					m_adLayout=null;
					m_adView=null;
					initAd();
				}
			}, 0, "", 0);
		}else{
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int i, String s) {
					m_leftTimeTextV.setText(m_lefttime+"");
					Log.i(TAGNAME, "ad time tick m_lefttime="+m_lefttime);
					updateTime();
				}
			}, 0, "", 1000);
		}

	}

	@Override
	public boolean IsReady()
	{
        boolean bResult=false;
		// When not ready, each call schedules initAd 1 second later on the main thread and returns
		// false at once.
		if ( m_adView!= null && null!=m_splashAD) {
			Log.i(TAGNAME, " isFullSucc succ");
            bResult=true;
        }else {
			Log.i(TAGNAME, " isFullSucc begin reload");
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int i, String s) {
					initAd();
				}
			}, 0, "", 1000);
		}
		return bResult;
	}

    void  SplashAdgoClick(String[] clickCoords){
		 // The layout is hidden before the click is reported. clickCoords is not read here.
		 if ( m_adView!= null && m_adLayout!=null && null!=m_splashAD) {
			 Log.i(TAGNAME, TAGNAME+ " click ad="+m_splashAD.picLocalPath);
			 m_adLayout.setVisibility(View.INVISIBLE);
			 m_adView.clickSplashAD(m_splashAD);
			 videoClick();
		 }
	}

	void addViewTouchListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN://当屏幕检测到第一个触点按下之后触发
					{
						clickX = event.getRawX();
						clickY = event.getRawY();
						clickCoords[0] = clickX + "";
						clickCoords[1] = clickY + "";
					}
						break;
					case MotionEvent.ACTION_MOVE://当触点在屏幕上移动时触发
						break;
					case MotionEvent.ACTION_UP: {
						// A release off the press point by 20 px or more on either axis reports
						// the down point plus a random offset in [-15, 15) per axis. For example,
						// a down X of 100 gives an up X from 85 to just under 115.
						if ((Math.abs(event.getRawX() - clickX) < 20) && (Math.abs(event.getRawY() - clickY) < 20)) {
							//松手时与按下时的位置距离小于20像素，则视为点击事件

							clickCoords[2] = event.getRawX() + "";
							clickCoords[3] = event.getRawY() + "";

						} else {
							//触发了滑动事件

							clickCoords[2] = (clickX + Math.random() * 30 - 15) + "";
							clickCoords[3] = (clickY + Math.random() * 30 - 15) + "";

						}

						// Reported on every release, whether it was a tap or a slide.
						SplashAdgoClick(clickCoords);
					}
					break;
				}
				// Returning false leaves the event to the view's normal handling.
				return false;
			}
		});
	}
}
