package com.drarelin.base.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Device and app facts read from Android, resource lookup, the shared HTTP helper and the
 * settings of the servers the plugins talk to.
 */
public class XXUtils {
	private static final String TAGNAME = "XXUtils";

	/** The maker's pay server; the system property drarelin.pay.url points it elsewhere. */
	public static String HTTP_PAY_URL = System.getProperty("drarelin.pay.url", "https://YOUR_PAY_SERVER");
	/** The ad search service; the system property drarelin.adsearch.url points it elsewhere. */
	public static String AD_SEARCH_URL = System.getProperty("drarelin.adsearch.url",
			"https://ads.adroi.com.cn/search.shtml");
	/** WeChat's pay API; the system property drarelin.wechatpay.url points it elsewhere. */
	public static String WECHAT_PAY_URL = System.getProperty("drarelin.wechatpay.url", "https://api.mch.weixin.qq.com");

	private static Context m_context = null;

	/** Keeps the application context the other helpers read; set once at start. */
	public static void init(Context context) {
		m_context = context.getApplicationContext();
	}

	public static Context getContext() {
		return m_context;
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static String getAppid() {
		return m_context.getPackageName();
	}

	private static PackageInfo getPackageInfo() {
		try {
			return m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCodeID() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		CharSequence label = context.getPackageManager().getApplicationLabel(info);
		return label == null ? "" : label.toString();
	}

	public static Drawable getAppIcon(Context context) {
		return context.getResources().getDrawable(context.getApplicationInfo().icon, null);
	}

	public static int GetResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int dip2px(double dipValue) {
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int) (scale * dipValue + 0.5D);
	}

	public static int px2dip(double pxValue) {
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5D);
	}

	/** The class of that name, or null when there is none. */
	public static Class createClassByName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Opens the landing page in WebBaseActivity. */
	public static void openWebView(String url) {
		Intent intent = new Intent(m_context, WebBaseActivity.class);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_context.startActivity(intent);
	}

	/** IMEI or device id; where the system keeps it from this app, the Android id. */
	public static String getDeviceID() {
		try {
			TelephonyManager tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			if (id != null && id.length() > 0)
				return id;
		} catch (RuntimeException e) {
			Log.d(TAGNAME, "getDeviceID: " + e);
		}
		return getAndroidID();
	}

	public static String getImsi() {
		try {
			TelephonyManager tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getAndroidID() {
		return Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static WifiInfo getWifiInfo() {
		WifiManager wm = (WifiManager) m_context.getSystemService(Context.WIFI_SERVICE);
		return wm == null ? null : wm.getConnectionInfo();
	}

	public static String getMacAddress() {
		return getWifiMacAddr();
	}

	public static String getWifiMacAddr() {
		WifiInfo info = getWifiInfo();
		return info == null ? null : info.getMacAddress();
	}

	public static int getWifiRssi() {
		WifiInfo info = getWifiInfo();
		return info == null ? -1 : info.getRssi();
	}

	/** 1 on Wi-Fi, 2 on a mobile network, 0 without a connection. */
	public static int getNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return 0;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return 1;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
			return 2;
		return 0;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getDensity() {
		return String.valueOf(m_context.getResources().getDisplayMetrics().density);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static double getScreenWidth() {
		DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static double getScreenHeight() {
		DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static String getUserAgent() {
		try {
			return WebSettings.getDefaultUserAgent(m_context);
		} catch (RuntimeException e) {
			return System.getProperty("http.agent", "");
		}
	}

	/**
	 * The one HTTP call of the base library: a GET, or a POST of the body's bytes when there is one.
	 * Returns the answer's bytes, or null when the request fails.
	 */
	public static byte[] httpRequest(String url, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) > 0) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} catch (Exception e) {
			Log.d(TAGNAME, "http " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String asString(byte[] data) {
		return data == null ? null : new String(data);
	}

	public static String getHttpsResponse(String url, String param) {
		return asString(httpRequest(url + param, null));
	}

	public static String postHttpsResponse(String url, String body) {
		return asString(httpRequest(url, body.getBytes(Charset.forName("UTF-8"))));
	}

	/** Reports a URL to its server. */
	public static void addSafeUrl(String url) {
		httpRequest(url, null);
	}
}
