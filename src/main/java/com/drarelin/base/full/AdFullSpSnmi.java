package com.drarelin.base.full;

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
import com.drarelin.base.plugin.XXADPluginBase;

/**
 * Shows a splash image as a full-screen ad in its own overlay on m_parentlayout, with a countdown
 * in seconds.
 */
public class AdFullSpSnmi  extends XXADPluginBase{ 
	
	private String TAGNAME = "AdFullSpSnmi";
	
	private SplashFullScreenAD m_adView 	= null;
	private SplashADInfo		m_splashAD 	= null;
	
	private RelativeLayout 	m_adLayout			= null;
	private ImageView		m_adImageview		= null;
	
	private TextView		m_leftTimeTextV	= null;
	private int				m_lefttime		= 5;
	
	private float 			clickX=0;
	private float 			clickY=0;
	private String			clickCoords[] = new String[4];

	@Override
	public void initAd(){
		// A prepare request is sent on every call, even when an ad is already held.
		Ad.prepareSplashAd(m_activity, m_adinfo.m_key1, m_adinfo.m_key2);
		if (m_adView==null) {
			// The overlay is inflated and added once and stays hidden until openAd. After a close
			// it is removed, and the next call here rebuilds it.
			if (m_adLayout==null){
				m_adLayout =  (RelativeLayout)View.inflate(m_activity, R.layout.snmi_full_splash, null);
				addViewTouchListener(m_adLayout);
				m_parentlayout.addView(m_adLayout);
				m_adLayout.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_adLayout.getLayoutParams();
				m_adLayout.setLayoutParams(layoutParams);
				m_adImageview = (ImageView)m_adLayout.findViewById(R.id.imgSplash);
				m_leftTimeTextV = (TextView)m_adLayout.findViewById(R.id.text_desc);
				
			}
			
			m_lefttime = 5;
			m_adView = new SplashFullScreenAD(m_activity);
			// A null result means nothing is available yet. The view is dropped so that the next
			// isFullSucc retries.
			m_splashAD = m_adView.getSplashAD(m_adinfo.m_key2);// 之后的数据将用于展示.
			
			
			if (m_splashAD==null){
				m_fullisSucc = false;
				m_adView = null;
				Log.i(TAGNAME, "init full splash ad fail");
			}else {
				// Readiness is set right here, with no load callback, because the splash data is
				// returned directly.
				m_fullisSucc = true;
				Log.i(TAGNAME, "init full splash ad snmi succ");
			}
			
		}
		
	}
	@Override
	public boolean openAd() {
		boolean	res = false;
		Log.i(TAGNAME, " open full ad snmi" + (m_splashAD != null ? m_splashAD.picLocalPath : ""));
		if (m_splashAD == null) {
			Log.i(TAGNAME, " ad don't init,so skip it");
		}else{
			// The countdown starts from the shared splash interval, not from the 5 set in initAd.
			m_lefttime    = BaseADInfo.m_splash_interval;
			m_adLayout.setVisibility(View.VISIBLE);
			m_adImageview.setImageBitmap(BitmapFactory.decodeFile(m_splashAD.picLocalPath));
			m_leftTimeTextV.setText(""+m_lefttime);
			m_leftTimeTextV.setTextSize(25);
			m_adView.sendSplashADShowLog(m_splashAD);
			addViewTouchListener(m_adImageview);
			fullOpenAdSucc();
			// updateTime decrements first. With an interval of 5, the text shows 5, then 4 down to
			// 0 one second apart, and the ad closes about 5 s after opening.
			updateTime();
			res = true;
		} 
		return res;
	}

	public void updateTime(){
		m_lefttime--;// 倒计时, 单位是秒
		// The check is below zero, not at zero, so 0 stays visible for a full second before the
		// close.
		if( m_lefttime <0 ){
			Log.i(TAGNAME, "ad show succ, clear it ..");
			PluginCallManagerBase.runInMain(m_activity,new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int eventid, String params) {
					// Success is reported again here, just before the close.
					fullOpenAdSucc();
					fullAdClose();
					// The overlay may already have been removed by goBack. Close is still reported
					// in that case.
					if (m_adLayout!=null){
						m_adLayout.setVisibility(View.INVISIBLE);
						m_parentlayout.removeView(m_adLayout);
						m_adLayout = null;
						m_adView = null;
					}
					// Builds a new overlay and fetches the next splash, so isFullSucc can become
					// true again.
					initAd();
				}
				}, 0, "", 0);
		}else{
			PluginCallManagerBase.runInMain(m_activity,new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int eventid, String params) {
					m_leftTimeTextV.setText(""+m_lefttime);
					Log.i(TAGNAME, "ad time tick m_lefttime=" + m_lefttime );
					updateTime();
				}
				}, 0, "", 1000);
		}
	}
	
	@Override
	
	public boolean isFullSucc(){
		boolean	res = false;
		// If either the view or the splash is missing, the ad is not ready. initAd is posted and
		// this call returns false.
		if ((m_adView == null) || (m_splashAD == null)){
			Log.i(TAGNAME, " isFullSucc begin reload");
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
				public void callBackIntString(int		eventid,String		params){
					initAd();
				}
			}, 0, "", 0);
		} else {
			Log.i(TAGNAME, " isFullSucc succ");
			res = true;
			
		}
		return res;
	}
	
	void SplashAdgoClick(String clickCoords[]) {
		// A touch is handled only when the view, the overlay and the splash all exist. Touches
		// after goBack or before init are ignored.
		if (m_adView != null && m_adLayout != null && m_splashAD != null) {
			Log.i(TAGNAME, TAGNAME + " click ad=" +m_splashAD.picLocalPath);
			m_adLayout.setVisibility(View.INVISIBLE);
			m_adView.clickSplashAD(m_splashAD);
			fullAdClick();
		}

	}
	 @Override
	public void goBack() {
		 if (m_adView!=null){
			// While an ad is held the overlay exists, because initAd inflates it before creating
			// the view.
			m_adLayout.setVisibility(View.INVISIBLE);
			m_parentlayout.removeView(m_adLayout);
			m_adLayout = null;
			m_adView = null; 
			m_splashAD = null;
		}
				
	}
	 
	// 记录按下和抬起的坐标, 抬起时触发点击
	void addViewTouchListener(View _view) {
		_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) 
				{ 
				case MotionEvent.ACTION_DOWN: 
					clickX = event.getRawX(); 
					clickY = event.getRawY(); 
					clickCoords[0] = ""+clickX;
					clickCoords[1] = ""+clickY;
					break; 
				// Every release counts as a click, whether or not the finger moved.
				case MotionEvent.ACTION_UP: 
					if (Math.abs(event.getRawX()-clickX)<20 && Math.abs(event.getRawY()-clickY)<20 ) {
						clickCoords[2] = ""+event.getRawX();
						clickCoords[3] = ""+event.getRawY();
					}else {
						clickCoords[2] = ""+(clickX+Math.random()*30-15);
						clickCoords[3] = ""+(clickY+Math.random()*30-15);
					}						
					SplashAdgoClick(clickCoords);
					break;
				}
				return false;
			}
		});
	}


}
