/*
 * Tests the HuaweiPay plugin under Robolectric against a local pay-check server, whose URL is
 * written into XXUtils.HTTP_PAY_URL before each test. Each test builds a fresh activity and inits
 * the plugin with the `add` recorder and app id 10086. It then drives login, ordering and the
 * restore of a saved order, pumping the main looper so that posted work, toasts and dialogs
 * happen. Saved orders live in the "huawei_pay_info" preferences, which saveOrder writes directly.
 */
package com.drarelin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.drarelin.base.plugin.XXUtils;
import com.drarelin.stubs.PayCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest {

	private PayCheckServer server;
	private Activity activity;
	private HuaweiPay pay;
	/**
	 * Given to Init: the tests expect restore outcomes (the join-QQ prompt and addCoins) here,
	 * while each order reports to its own callback.
	 */
	private final RecordingPayCallback add = new RecordingPayCallback();

	@Before
	public void setUp() throws Exception {
		server = PayCheckServer.start();
		// HTTP_PAY_URL is static, so every setUp points it at that test's new server.
		XXUtils.HTTP_PAY_URL = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay = new HuaweiPay();
		pay.Init(activity, add);
		pay.setAppID("10086");
	}

	@After
	public void tearDown() {
		// The first test sets a JVM-wide default locale, so it is put back here before any later
		// test formats numbers.
		Locale.setDefault(Locale.US);
		pay.destroyHMSAgent();
		server.stop();
	}

	private void login() {
		pay.initHMSAgent(activity);
		// Idling runs the work initHMSAgent posted, after which checkHuaLogin reads true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls until events has at least n entries or the real-time deadline passes; a timeout is not
	 * an error, the caller's next assert reports it. Each round moves the main looper 500 ms of
	 * virtual time and sleeps 20 ms so that background HTTP threads can post; with seconds = 10
	 * the loop ends within about 10000 ms.
	 */
	private void idleUntil(List<String> events, int n, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (events.size() < n && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(20);
		}
	}

	/**
	 * Committed synchronously, with the same app id as setAppID, so the plugin finds the
	 * unfinished order as soon as the next call reads it.
	 */
	private void saveOrder() {
		activity.getSharedPreferences("huawei_pay_info", Context.MODE_PRIVATE).edit().putString("app_id", "10086")
				.putString("trade_no", "T42").putString("price", "6.00").putInt("coins", 60).putInt("paytype", 2).commit();
	}

	/** Init, connect and log in; an order (amount with a point in any locale) the HMS stand-in leaves unpaid reports -1 to the caller. */
	@Test
	public void loginAndOrderUnpaid() throws Exception {
		assertFalse(pay.checkHuaLogin());
		login();
		assertTrue(pay.checkHuaLogin());
		RecordingPayCallback cb = new RecordingPayCallback();
		// Germany uses a decimal comma; the price check below shows that "6" is stored as "6.00"
		// with a point anyway.
		Locale.setDefault(Locale.GERMANY);
		assertTrue(pay.huaweiPayOrder(activity, "p1", "Coins", "", "6", 60, 2, "", 7, cb));
		assertEquals("6.00", activity.getSharedPreferences("huawei_pay_info", Context.MODE_PRIVATE).getString("price", ""));
		// The order stays marked unfinished until its result arrives, and is cleared once -1 has
		// been reported.
		assertTrue(pay.isHasUnFinishOrders());
		idleUntil(cb.events, 1, 10);
		assertEquals(List.of("huawei -1"), cb.events);
		assertFalse(pay.isHasUnFinishOrders());
		assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
		// A failed live order reaches only its own callback, never the one given to Init.
		assertTrue(add.events.isEmpty());
	}

	/** Orders are refused before login, and while a saved order is unfinished (the restore dialog opens instead). */
	@Test
	public void orderRefused() {
		RecordingPayCallback cb = new RecordingPayCallback();
		assertFalse(pay.huaweiPayOrder(activity, "p1", "Coins", "", "6", 60, 2, "", 7, cb));
		assertEquals("先登录帐号才能支付！", ShadowToast.getTextOfLatestToast());
		login();
		saveOrder();
		// After login a saved order still blocks new orders, and the toast says that a check is
		// running.
		assertFalse(pay.huaweiPayOrder(activity, "p1", "Coins", "", "6", 60, 2, "", 7, cb));
		assertEquals("您有订单尚未完成，正在检查中，请稍后再试！", ShadowToast.getTextOfLatestToast());
		// Idling shows the restore dialog that the blocked order started.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(cb.events.isEmpty());
	}

	/** A saved order is restored through the pay-check server, retried MAX_RETRY_TIMES+1 times, and ends unpaid. */
	@Test
	public void restoreEndsUnpaid() throws Exception {
		login();
		saveOrder();
		assertTrue(pay.checkUnFinishOrder());
		// An immediate second call returns false once the first has started the check.
		assertFalse(pay.checkUnFinishOrder());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		RecordingPayCallback cb = new RecordingPayCallback();
		assertFalse(pay.huaweiPayOrder(activity, "p1", "Coins", "", "6", 60, 2, "", 7, cb));
		// After the dialog is dismissed the refusal toast drops the "checking" wording.
		assertEquals("您有订单尚未完成，请稍后再试！", ShadowToast.getTextOfLatestToast());
		idleUntil(add.events, 2, 20);
		// The join-QQ prompt comes first, then addCoins with pay type 2, the saved "6.00" passed
		// on as "6.0", 60 coins, trade T42 and result -1.
		assertEquals(List.of("qq", "add 2 6.0 60 T42 -1"), add.events);
		// The server counts four checks for the single saved order before it is given up as
		// unpaid.
		assertEquals(4, server.checks());
		assertFalse(pay.isHasUnFinishOrders());
		assertTrue(cb.events.isEmpty());
	}
}
