/*
 * Wraps a rewarded-video SDK. initAd configures the SDK with m_key1 and registers this class as
 * its listener, guarded by mInited so that it runs once. openAd initializes on first use and
 * otherwise shows the ad only if the SDK reports it ready, returning whether it was shown. The
 * callbacks keep m_bReady_ and pass clicks and closes to the base reporting methods. After a
 * close, the SDK is re-initialized 30 seconds later while m_iRetry_times_ is above zero; onAdShow
 * resets that count to 3.
 */
package com.drarelin.base.video;

import android.util.Log;

import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXVideoPluginBase;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

public class AdVideoOneway extends XXVideoPluginBase implements OWRewardedAdListener
{
	private  boolean mInited  = false;
	private  String TAGNAME="AdVideoOneway";
	private  boolean m_bReady_=false;
	private int m_iRetry_times_=3;

	@Override
	public void initAd()
	{
		if(!mInited) {
			// Set before configuring, so configure and init run once, even if they throw. The
			// re-init after a close clears it first.
			mInited = true;
			Log.i(TAGNAME, TAGNAME+"初始视频开始");
			super.initAd();
			try {
				OnewaySdk.configure(m_activity, m_key1);

				OWRewardedAd.init(this);
				Log.i(TAGNAME, TAGNAME+"初始视频成功 key1:" + m_key1 + ", key2=" + m_key2);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAGNAME, TAGNAME+"初始视频异常");
			}
			Log.i(TAGNAME, TAGNAME+"初始视频结束");
		}
	}

    @Override
	public boolean openAd() {
        // The first call only starts initialization and returns false, so the caller must call
        // again once the SDK is ready.
        boolean  bResult=false;
        if(!mInited) {
			initAd();
		}else {
        	if (OWRewardedAd.isReady()) {
				OWRewardedAd.show(m_activity, "oneway");
                videoStart();
                bResult=true;
			}
		}
        return bResult;
	}

    @Override
	 public boolean IsReady()
	{
        // Each call overwrites the callback-kept flag with the SDK's current answer.
        m_bReady_=OWRewardedAd.isReady();
        if(m_bReady_)
        {
        	Log.i(TAGNAME, TAGNAME+"化视频准备好了");
		}else{
            Log.i(TAGNAME, TAGNAME+"化视频准备没有好");
		}
		return m_bReady_;
	}

	@Override
	public void DestoryAll()
	{
		super.DestoryAll();
	}

	@Override
	public void onAdReady() {
		Log.i(TAGNAME, TAGNAME+"预加载视频成功");
		m_bReady_=true;
	}

	@Override
	public void onAdShow(String s) {
		Log.i(TAGNAME, TAGNAME+"获取视频广告成功");
		m_iRetry_times_=3;
	}

	@Override
	public void onAdClick(String s) {
		Log.i(TAGNAME, TAGNAME+"点击视频");
		videoClick();
	}

	@Override
	public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
		Log.i(TAGNAME, TAGNAME+"视频被关闭了");
		videoPlaySucc(true);
		m_bReady_=false;
		// Each close uses one retry. Once the count reaches zero, no re-init is scheduled until an
		// onAdShow restores it to 3.
		if(m_iRetry_times_>0) {
		    m_iRetry_times_--;
			// Runs on the main thread after 1000 * 30 = 30000 ms. mInited is cleared first because
			// initAd otherwise does nothing.
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int i, String s) {
					mInited = false;
					initAd();
				}
			}, 0, "", 1000 * 30);
		}
	}

	@Override
	public void onSdkError(OnewaySdkError onewaySdkError,  String s) {
		Log.i(TAGNAME, TAGNAME+"获取视频广告失败");
		m_bReady_=false;
	}
}
