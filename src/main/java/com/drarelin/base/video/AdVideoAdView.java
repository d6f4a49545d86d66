/*
 * Adapts a rewarded-video SDK manager to the plugin base. initAd configures the manager with
 * m_key1 and sends a first request, and the SDK's listener callbacks then move two flags that gate
 * later calls. m_bRequesting_ is set when a request goes out and cleared on receipt or failure,
 * while m_bReady_ is set on receipt and cleared when playback ends. openAd plays only when ready
 * and otherwise requests unless one is pending. A close re-requests at once, and a failure retries
 * after ten minutes.
 */
package com.drarelin.base.video;

import android.os.Handler;
import android.util.Log;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewVideoListener;
import com.kyview.manager.AdViewVideoManager;
import com.drarelin.base.plugin.XXVideoPluginBase;

public class AdVideoAdView extends XXVideoPluginBase implements AdViewVideoListener
{
	private final String TAGNAME = "AdVideoAdView";
	private  boolean m_bReady_=false;
	private boolean m_bRequesting_=false;

	private InitConfiguration m_InitConfig=null;
	/**
	 * Builds the configuration lazily on first use and reuses it afterwards, so m_activity must
	 * already be set by then.
	 */
	private InitConfiguration getInitConfig(){
	        if(m_InitConfig==null) {
				m_InitConfig=new InitConfiguration.Builder(m_activity)
	                    .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
	                    .setBannerCloseble(InitConfiguration.BannerSwitcher.CANCLOSED).build();
			}
	        return m_InitConfig;
	}

	@Override
	public void initAd()
	{
		Log.i(TAGNAME, TAGNAME + "初始化视频");
		super.initAd();
		String[] strKeys = { m_key1};
		AdViewVideoManager.getInstance(m_activity)
										.init(getInitConfig(),strKeys);
		requestAd();
	}

	private void requestAd(){
		Log.i(TAGNAME, TAGNAME+"请求广告");
		// Nothing is sent while an ad is held, so a close or a delayed retry cannot replace a
		// loaded ad. Unlike openAd, this does not check m_bRequesting_.
		if(!m_bReady_) {
			AdViewVideoManager.getInstance(m_activity)
					.requestAd(m_activity,m_key1, this);
			m_bRequesting_=true;
		}
	}

	@Override
	public boolean openAd()
	{
		Log.i(TAGNAME, TAGNAME+"openAd");
		if(m_bReady_) {
			Log.i(TAGNAME, TAGNAME+"playVideo");
			AdViewVideoManager.getInstance(m_activity)
					.playVideo(m_activity,m_key1);
		}else {
			if (!m_bRequesting_) {
				requestAd();
			}
		}
		return m_bReady_;
	}


	@Override
	public boolean IsReady()
	{
		return m_bReady_;
	}

	@Override
	public void onAdClose(String s) {
		Log.i(TAGNAME, TAGNAME+"广告被关闭");
		requestAd();
	}

	@Override
	public void onAdFailed(String s) {
		Log.i(TAGNAME, TAGNAME+"广告预加载失败");
		videoPlaySucc(false);
		m_bRequesting_=false;
		// Delay is 10 * 60 * 1000 = 600000 ms, ten minutes. The Handler posts to the looper of the
		// thread that delivered the failure.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestAd();
			}
		},10 * 60 * 1000);
	}

	@Override
	public void onAdPlayEnd(String s, Boolean aBoolean) {
		Log.i(TAGNAME, TAGNAME+"广告播放结束");
		// Cleared before reporting, so IsReady is false from here until onAdRecieved. The next
		// request is sent when onAdClose arrives.
		m_bReady_=false;
		videoPlaySucc(true);
	}

	@Override
	public void onAdPlayStart(String s) {
		Log.i(TAGNAME, TAGNAME+"广告被开始播放");
		videoStart();
	}

	@Override
	public void onAdRecieved(String s) {
		Log.i(TAGNAME, TAGNAME+"广告请求成功");
		m_bReady_=true;
		m_bRequesting_=false;
	}
}
