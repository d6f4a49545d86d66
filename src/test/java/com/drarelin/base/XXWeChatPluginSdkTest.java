/*
 * Tests the XXWeChatPluginSdk share, login, logout and pay paths, first with the real SDK, where
 * WeChat is absent under Robolectric. Most of the tests instead put proxy IWXAPI objects from
 * api(level) into the static m_wechat and m_wechat_new, which record each sendReq request and
 * openWXApp call in sent. Native graphics mode makes bitmaps really encode, so the thumbnail byte
 * limits are checked on real PNG or JPEG sizes. tearDown clears both static fields so that later
 * tests start without an API object.
 */
package com.drarelin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.GradientDrawable;

import com.drarelin.base.plugin.SocialCallBackInterface;
import com.drarelin.chengyu.three.android.R;
import com.drarelin.base.plugin.XXPay;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XXWeChatPluginSdkTest {
	/**
	 * Records login/logout results as "complete <succ>" and share results as "share <result>".
	 */
	static class Rec implements SocialCallBackInterface {
		final List<String> events = new ArrayList<>();
		public void onComplete(boolean succ, String openId, String accessToken) { events.add("complete " + succ); }
		public void ShareComplete(int result) { events.add("share " + result); }
	}

	private Activity activity;
	private final XXWeChatPluginSdk wx = new XXWeChatPluginSdk();
	private final Rec cb = new Rec();
	private final List<Object> sent = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		wx.m_app_key = "wx123";
	}

	@After
	public void tearDown() {
		XXWeChatPluginSdk.m_wechat = null;
		XXWeChatPluginSdk.m_wechat_new = null;
	}

	/**
	 * The proxy reports WeChat as installed and level as its supported API, so one level decides
	 * pay support. sendReq and openWXApp are recorded, the latter tagged with level to show which
	 * API object was used; any other method gives false when it returns boolean and null
	 * otherwise.
	 */
	private IWXAPI api(int level) {
		return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "sendReq": sent.add(a[0]); return true;
			case "openWXApp": sent.add("open " + level); return true;
			case "isWXAppInstalled": return true;
			case "getWXAppSupportAPI": return level;
			}
			return m.getReturnType() == boolean.class ? false : null;
		});
	}

	/**
	 * 300 × 440 = 132000 random opaque pixels barely compress, so the PNG is large enough that the
	 * shares must shrink it to fit the thumbnail limits; seed 1 makes it the same on every run.
	 */
	private String noisyPicture() throws Exception {
		int[] px = new int[300 * 440];
		Random r = new Random(1);
		for (int i = 0; i < px.length; i++)
			px[i] = 0xff000000 | r.nextInt();
		File f = new File(activity.getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(px, 300, 440, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** Init with the real SDK; WeChat is absent so the checks are false and logout reports at once and a share sends nothing back. */
	@Test
	public void initWithoutWechat() {
		// Only m_app_key is set, so init creates m_wechat but not m_wechat_new.
		wx.init(activity);
		IWXAPI first = XXWeChatPluginSdk.m_wechat;
		assertNotNull(first);
		assertNull(XXWeChatPluginSdk.m_wechat_new);
		assertFalse(wx.checkInstall());
		assertFalse(wx.isWcInstalled());
		assertFalse(wx.isSupportWcPay());
		// With WeChat absent, logout reports success at once on the given callback.
		wx.logout(cb);
		assertEquals(List.of("complete true"), cb.events);
		cb.events.clear();
		// The share sends nothing back, as the empty events at the end show.
		wx.shareTextContent(1, "hi", cb);
		wx.m_app_new_key = "wx456";
		// A second init with a new key keeps the same m_wechat and adds m_wechat_new.
		wx.init(activity);
		assertSame(first, XXWeChatPluginSdk.m_wechat);
		assertNotNull(XXWeChatPluginSdk.m_wechat_new);
		assertTrue(cb.events.isEmpty());
	}

	/** The shares build their requests (scene, objects, thumbnails within WeChat's limits, an adaptive app icon drawn); a missing image ends the share; logout reports on the callback passed in. */
	@Test
	public void sharesBuildRequests() throws Exception {
		wx.init(activity);
		// Swapped in after init, so the shares below go to the recording proxy at the lowest level
		// that supports pay.
		XXWeChatPluginSdk.m_wechat = api(Build.PAY_SUPPORTED_SDK_INT);
		String big = noisyPicture();
		// The first web share draws its thumbnail from this ordinary drawable icon.
		shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), activity.getDrawable(R.drawable.icon));
		wx.shareTextContent(1, "hi", cb);
		wx.shareImageContent(0, big, "t", cb);
		wx.shareWebContent(1, "T", "D", "assets/icon.png", "http://x/w", cb);
		GradientDrawable layer = new GradientDrawable();
		layer.setSize(108, 108);
		// An adaptive icon with 108 × 108 layers, which has to be drawn onto a bitmap before it
		// can serve as a thumbnail.
		shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new AdaptiveIconDrawable(layer, layer));
		wx.shareWebContent(1, "T", "D", "assets/icon.png", "http://x/w", cb);
		// Removing the adaptive-icon share's request at index 3 leaves the other five requests at
		// indices 0 to 4.
		assertTrue(((SendMessageToWX.Req) sent.remove(3)).message.thumbData.length > 0);
		wx.shareWebContent(1, "T", "D", big, "http://x/w", cb);
		wx.shareMusicContent(1, "T", "D", big, "http://x/m", "http://x/m.mp3", cb);
		assertEquals(5, sent.size());
		SendMessageToWX.Req text = (SendMessageToWX.Req) sent.get(0);
		// Scene 1 maps to a chat session and scene 0 to the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
		assertEquals("hi", ((WXTextObject) text.message.mediaObject).text);
		SendMessageToWX.Req image = (SendMessageToWX.Req) sent.get(1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
		assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);
		// The image thumbnail must stay within 32 KB.
		assertTrue(image.message.thumbData.length > 0 && image.message.thumbData.length <= 32 * 1024);
		SendMessageToWX.Req icon = (SendMessageToWX.Req) sent.get(2);
		assertEquals("http://x/w", ((WXWebpageObject) icon.message.mediaObject).webpageUrl);
		assertEquals("T", icon.message.title);
		assertEquals("D", icon.message.description);
		// The icon thumbnail is held to a tighter 16 KB.
		assertTrue(icon.message.thumbData.length > 0 && icon.message.thumbData.length <= 16 * 1024);
		int web = ((SendMessageToWX.Req) sent.get(3)).message.thumbData.length;
		assertTrue(web > 0 && web <= 32 * 1024);
		SendMessageToWX.Req music = (SendMessageToWX.Req) sent.get(4);
		assertEquals("http://x/m.mp3", ((WXMusicObject) music.message.mediaObject).musicDataUrl);
		assertTrue(music.message.thumbData.length > 0 && music.message.thumbData.length <= 32 * 1024);
		// Each share tags its request with its own transaction name, so both web shares carry the
		// same one.
		assertEquals(List.of("WECHAT_SHARE_TEXT", "WECHAT_SHARE_IMAGE", "WECHAT_SHARE_WEBPAGE", "WECHAT_SHARE_WEBPAGE", "WECHAT_SHARE_MUSIC"),
				sent.stream().map(o -> ((SendMessageToWX.Req) o).transaction).toList());
		// An unreadable image ends the share with result 0 and sends no request.
		wx.shareImageContent(0, big + ".missing", "t", cb);
		assertEquals(List.of("share 0"), cb.events);
		Rec other = new Rec();
		// Logout reports only on the callback passed to it, not on the one the earlier share used.
		wx.logout(other);
		assertEquals(List.of("complete true"), other.events);
		assertEquals(List.of("share 0"), cb.events);
	}

	/** Pay requests carry the XXPay fields through m_wechat_new first; install and pay-support checks read m_wechat; login without WXEntryActivity sends nothing. */
	@Test
	public void payOpenAndChecks() {
		wx.init(activity);
		// One level below PAY_SUPPORTED_SDK_INT is installed but cannot pay, and exactly that
		// level can, so the limit is inclusive.
		XXWeChatPluginSdk.m_wechat = api(Build.PAY_SUPPORTED_SDK_INT - 1);
		assertTrue(wx.isWcInstalled());
		assertFalse(wx.isSupportWcPay());
		XXWeChatPluginSdk.m_wechat = api(Build.PAY_SUPPORTED_SDK_INT);
		assertTrue(wx.isSupportWcPay());
		wx.login(cb);
		assertTrue(sent.isEmpty());
		// Level 2 marks this object apart from m_wechat, so "open 2" shows that openWXApp went
		// through m_wechat_new.
		XXWeChatPluginSdk.m_wechat_new = api(2);
		XXPay p = new XXPay();
		p.appId = "wx1";
		p.partnerId = "m1";
		p.prepayId = "pp";
		p.nonceStr = "n";
		p.timeStamp = "1";
		p.packageValue = "Sign=WXPay";
		p.sign = "S";
		p.extData = "e";
		wx.wxsendReq(p);
		// With an empty url and image, this special share opens WeChat instead of sending a
		// request, and calls no callback.
		wx.shareSpecialWebContent(1, "T", "D", "", "", cb);
		assertEquals(2, sent.size());
		PayReq req = (PayReq) sent.get(0);
		// Each XXPay field is expected to be copied unchanged into the PayReq.
		assertEquals("wx1 m1 pp n 1 Sign=WXPay S e", String.join(" ", req.appId, req.partnerId, req.prepayId,
				req.nonceStr, req.timeStamp, req.packageValue, req.sign, req.extData));
		assertEquals("open 2", sent.get(1));
		assertTrue(cb.events.isEmpty());
	}
}
