/*
 * Tests the WechatPay plugin against a local pay-check server for restores and, in one test, a
 * local unified-order server reached through XXUtils.WECHAT_PAY_URL. The Wx subclass reports
 * WeChat as installed and lets pay support be switched off, so orders get past the install check
 * without the app. Pay requests are captured by putting a dynamic-proxy IWXAPI into the static
 * m_wechat_new. Both static API fields are cleared in tearDown so that no test sees another test's
 * object.
 */
package com.drarelin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.drarelin.base.plugin.XXUtils;
import com.drarelin.stubs.PayCheckServer;
import com.drarelin.stubs.WechatPayApiServer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WechatPayTest {

	/**
	 * Only the two checks are overridden; init and sending still run through XXWeChatPluginSdk.
	 */
	static class Wx extends XXWeChatPluginSdk {
		boolean supportsPay = true;
		public boolean isWcInstalled() { return true; }
		public boolean isSupportWcPay() { return supportsPay; }
	}

	private PayCheckServer server;
	private Activity activity;
	private final WechatPay pay = new WechatPay();
	/**
	 * Given to Init: gets restore outcomes; cb is passed per order and gets order results.
	 */
	private final RecordingPayCallback add = new RecordingPayCallback();
	private final RecordingPayCallback cb = new RecordingPayCallback();

	@Before
	public void setUp() throws Exception {
		server = PayCheckServer.start();
		XXUtils.HTTP_PAY_URL = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		XXWeChatPluginSdk.m_wechat = null;
		XXWeChatPluginSdk.m_wechat_new = null;
	}

	/**
	 * Each order uses price "6" and trade "T9"; the tests look only at the boolean and at the
	 * toasts.
	 */
	private boolean order() {
		return pay.WechatPayOrder(activity, "p1", "Coins", "", "6", 60, 2, "T9", 7, cb);
	}

	/** With the real WeChat SDK (WeChat not installed) an order is refused, as is one on a WeChat too old to pay. */
	@Test
	public void orderRefusedWithoutWechat() {
		// Robolectric has no WeChat app, so the real SDK makes the first refusal the not-installed
		// toast.
		XXWeChatPluginSdk wx = new XXWeChatPluginSdk();
		wx.m_app_key = "wx123";
		wx.init(activity);
		pay.Init(activity, wx, add);
		assertFalse(order());
		assertEquals("您还没有安装微信！", ShadowToast.getTextOfLatestToast());
		// Installed but without pay support gives the second refusal, the version toast.
		Wx old = new Wx();
		old.supportsPay = false;
		pay.Init(activity, old, add);
		assertFalse(order());
		assertEquals("您的微信版本太低，不能购买！", ShadowToast.getTextOfLatestToast());
		assertTrue(cb.events.isEmpty());
	}

	/** An order reaches WeChat's unified order with its subject and its price in fen; the pay request with that prepay id and its sign reaches WeChat. */
	@Test
	public void orderReachesUnifiedOrderAndWechat() throws Exception {
		WechatPayApiServer api = WechatPayApiServer.start();
		XXUtils.WECHAT_PAY_URL = api.url();
		// Synchronized because the proxy is called on whatever thread sends the request while this
		// thread polls.
		List<Object> sent = Collections.synchronizedList(new ArrayList<>());
		try {
			Wx wx = new Wx();
			wx.m_app_key = "wx123";
			wx.init(activity);
			// The lambda records the first argument of each sendReq call.
			XXWeChatPluginSdk.m_wechat_new = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
					new Class<?>[] { IWXAPI.class }, (p, m, a) -> m.getName().equals("sendReq") && sent.add(a[0]));
			// These values feed the sign, and the expected sign below is built from the same
			// three.
			pay.m_strAppKey = "wx123";
			pay.m_strAppPartner = "m1";
			pay.m_strAppPrivateKey = "key";
			pay.Init(activity, wx, add);
			// "19.99" is expected to reach the unified order as total_fee 1999, i.e. the price
			// times 100 in fen.
			assertTrue(pay.WechatPayOrder(activity, "p1", "金币", "", "19.99", 60, 2, "T9", 7, cb));
			// Waits in real time without idling the main looper, so the request has to be sent
			// from another thread.
			long end = System.currentTimeMillis() + 10000;
			while (sent.isEmpty() && System.currentTimeMillis() < end)
				Thread.sleep(20);
			Map<String, String> order = api.orders().get(0);
			assertEquals("金币 1999", order.get("body") + " " + order.get("total_fee"));
			PayReq req = (PayReq) sent.get(0);
			assertEquals("wxT9", req.prepayId);
			// Sign rule checked: the parameters in alphabetical order as key=value joined by &,
			// then &key= and the private key, MD5-hashed and upper-cased, e.g.
			// "appid=wx123&noncestr=…&key=key".
			assertEquals(MD5.getMessageDigest(("appid=wx123&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid=m1"
					+ "&prepayid=wxT9&timestamp=" + req.timeStamp + "&key=key").getBytes()).toUpperCase(), req.sign);
		} finally {
			api.stop();
		}
	}

	/** A saved order blocks new ones and is restored through the pay-check server, ending unpaid after the retries. */
	@Test
	public void restoreEndsUnpaid() throws Exception {
		Wx wx = new Wx();
		wx.init(activity);
		pay.Init(activity, wx, add);
		// Price is stored as "600" and later reported as "6.0", i.e. 600 / 100.
		activity.getSharedPreferences("wechat_pay_info", Context.MODE_PRIVATE).edit().putString("app_id", "wx123")
				.putString("trade_no", "T42").putString("price", "600").putInt("coins", 60).putInt("paytype", 1).commit();
		assertTrue(pay.isHasUnFinishOrders());
		assertFalse(order());
		// After the refused order above, the test expects false here; idling then shows that
		// check's dialog.
		assertFalse(pay.checkUnFinishOrder());
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(order());
		assertEquals("您有订单尚未完成，请稍后再试！", ShadowToast.getTextOfLatestToast());
		// Same polling as HuaweiPayTest.idleUntil: 500 ms of virtual looper time and a 20 ms real
		// sleep per round, up to 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (add.events.size() < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(20);
		}
		// Pay type 1 from the saved order, price 6.0, 60 coins, trade T42, result -1.
		assertEquals(List.of("qq", "add 1 6.0 60 T42 -1"), add.events);
		// Four checks for the one saved order before it ends unpaid.
		assertEquals(4, server.checks());
		assertFalse(pay.isHasUnFinishOrders());
		assertTrue(cb.events.isEmpty());
	}

	/** decodeXml maps the unified order's answer tags (CDATA too), skips the root, and gives null on bad XML; MD5 is lower-case hex. */
	@Test
	public void decodeXmlAndMd5() {
		Map<String, String> xml = WechatPay.decodeXml(
				"<xml><return_code><![CDATA[SUCCESS]]></return_code><prepay_id>wx1</prepay_id></xml>");
		assertEquals(Map.of("return_code", "SUCCESS", "prepay_id", "wx1"), xml);
		// A mismatched closing tag makes the whole decode return null rather than a partial map.
		assertNull(WechatPay.decodeXml("<xml><a>1</b></xml>"));
		// The standard MD5 of "abc", in lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".getBytes()));
	}
}
