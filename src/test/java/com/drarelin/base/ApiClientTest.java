/*
 * Tests the ad-search client under Robolectric against a local AdSearchServer. ApiQueryer's
 * requests fill its static per-type queues, and the banner and full-screen plugins read those
 * queues; the resulting events are checked through RecordingDelegate. setUp waits out any download
 * left running, empties all four queues and blanks the Android id, so each test must set an id
 * before a request is accepted. The remaining tests check the ApiDecode, ApiADInfo and ApiEncode
 * rules directly.
 */
package com.drarelin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adzuoyi.sdk.R;
import com.drarelin.base.banner.AdBannerZuoyiApi;
import com.drarelin.base.full.ADFullZuoyiApi;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.WebBaseActivity;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;
import com.drarelin.stubs.AdSearchServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private AdSearchServer server;
	private Application app;
	private RelativeLayout parent;
	/**
	 * JUnit makes a new instance for each test, so the recorded events start empty every time.
	 */
	private final RecordingDelegate delegate = new RecordingDelegate();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = AdSearchServer.start();
		// The field is public static, so assigning it points this test's searches at the local
		// server.
		XXUtils.AD_SEARCH_URL = server.url() + "/search.shtml";
		// A search still running from the previous test could refill a queue after it is cleared,
		// so setUp waits for the flag to clear first.
		await(() -> !(Boolean) ReflectionHelpers.getStaticField(ApiQueryer.class, "m_isDownloading"));
		for (String q : new String[] {"m_banner_list", "m_full_list", "m_splash_list", "m_native_list"})
			queue(q).clear();
		deviceId("");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static List<?> queue(String name) {
		return ReflectionHelpers.getStaticField(ApiQueryer.class, name);
	}

	private void deviceId(String id) {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/**
	 * Polls every 10 ms for up to 500 tries, about 5 seconds, then fails the test if the condition
	 * still doesn't hold.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Sets a device id only for this request, which must be accepted and land exactly one ad in
	 * the named list; the id is then blanked again.
	 */
	private void fetch(int adtype, String list) throws InterruptedException {
		deviceId("dev-1");
		assertTrue(ApiQueryer.createSellerRequset("media-1", "slot-1", adtype));
		await(() -> queue(list).size() == 1);
		deviceId("");
	}

	private <T extends XXADPluginBase> T plugin(T p) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new RelativeLayout(a);
		a.setContentView(parent);
		// The keys media-1 and slot-1 reappear in the ad's title and slot id that the tests check.
		p.setDelegateAndKey(a, parent, new BaseADInfo("media-1", "slot-1"), delegate, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		p.initAd();
		return p;
	}

	/** Device request → server → decode → queue by type → getBanner, one search at a time; impression, click and landing page. */
	@Test
	public void searchQueueShowAndClickThroughServer() throws Exception {
		// The request is refused while the Android id from setUp is still empty.
		assertFalse(ApiQueryer.createSellerRequset("media-1", "slot-1", 0));
		deviceId("dev-1");
		ApiQueryer.loadBanner("media-1", "slot-1");
		// A second request is refused while the first search runs, and the extra loadBanner call
		// still leaves the search count at 1.
		assertFalse(ApiQueryer.createSellerRequset("media-1", "slot-1", 1));
		ApiQueryer.loadBanner("media-1", "slot-1");
		await(() -> queue("m_banner_list").size() == 1);
		assertEquals(1, server.searches());
		assertTrue(queue("m_full_list").isEmpty());
		// The expected values are type 1 for a banner and a description built from the package
		// name and the device model.
		ApiADInfo ad = ApiQueryer.getBanner("media-1", "slot-1");
		assertEquals("slot-1", ad.m_adslot_id);
		assertEquals(1, ad.m_type);
		assertEquals("Ad for media-1", ad.m_title);
		assertEquals("For " + app.getPackageName() + " on " + Build.MODEL, ad.m_description);
		// getBanner leaves the ad in the queue, which still holds one entry.
		await(() -> queue("m_banner_list").size() == 1);
		assertTrue(ad.onShowSucc());
		await(() -> server.impressions() == 1);
		assertTrue(ad.onClicked());
		// The click opens WebBaseActivity on the click URL, which points at the server's landing
		// path.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(WebBaseActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(ad.m_click_url, page.getStringExtra("url"));
		assertTrue(ad.m_click_url.startsWith(server.url() + "/landing"));
		await(() -> server.clicks() == 1);
	}

	/** AdBannerZuoyiApi opens with an empty queue; its request fills it and the retry 200 ms later shows the banner. */
	@Test
	public void bannerOpensThroughServer() throws Exception {
		AdBannerZuoyiApi banner = plugin(new AdBannerZuoyiApi());
		deviceId("dev-1");
		// openAd returns true on an empty queue, and its request fills the queue in the
		// background.
		assertTrue(banner.openAd());
		await(() -> queue("m_banner_list").size() == 1);
		deviceId("");
		// Advancing the paused main looper by the 200 ms retry delay makes the banner show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(Arrays.asList("banner show"), delegate.events);
		assertEquals(View.VISIBLE, parent.getChildAt(0).getVisibility());
		assertEquals("Ad for media-1", ((TextView) parent.findViewById(R.id.text_name)).getText().toString());
		await(() -> server.impressions() == 1);
	}

	/** reTryOpenAD keeps the banner through two empty lookups, drops it and fails on the third; a hit resets the count. */
	@Test
	public void bannerRetryCountsEmptyLookups() throws Exception {
		AdBannerZuoyiApi banner = plugin(new AdBannerZuoyiApi());
		fetch(0, "m_banner_list");
		banner.openAd();
		// openAd takes the one queued ad. The first two retries find the queue empty but keep the
		// banner, giving three shows in all, and the third retry drops it with a fail.
		for (int i = 0; i < 3; i++)
			banner.reTryOpenAD();
		// A new ad resets the count, so the next two retries both show.
		fetch(0, "m_banner_list");
		banner.reTryOpenAD();
		banner.reTryOpenAD();
		assertEquals(Arrays.asList("banner show", "banner show", "banner show", "banner fail", "banner show", "banner show"),
				delegate.events);
	}

	/** ADFullZuoyiApi takes the queued full ad at initAd, is ready, and openAd shows it. */
	@Test
	public void fullShowsQueuedAd() throws Exception {
		// The ad is queued before the plugin exists because initAd takes it from the queue.
		fetch(1, "m_full_list");
		ADFullZuoyiApi full = plugin(new ADFullZuoyiApi());
		assertTrue(full.isFullSucc());
		assertTrue(full.openAd());
		assertEquals(Arrays.asList("full show"), delegate.events);
		assertEquals(View.VISIBLE, parent.getChildAt(0).getVisibility());
	}

	/** initAd with nothing queued reports a full fail 100 ms later; isFullSucc picks up a later ad. */
	@Test
	public void fullFailsWithoutAdThenQueriesLazily() throws Exception {
		ADFullZuoyiApi full = plugin(new ADFullZuoyiApi());
		// At 99 ms the fail callback has not run, and the 100th ms fires it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
		assertTrue(delegate.events.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(Arrays.asList("full fail"), delegate.events);
		assertFalse(full.isFullSucc());
		fetch(1, "m_full_list");
		assertTrue(full.isFullSucc());
	}

	/** ApiDecode drops unsuccessful, repeated and malformed answers and skips an ad failing parseJson. */
	@Test
	public void decodeRules() throws Exception {
		assertNull(ApiDecode.decode("{\"success\":false,\"search_id\":\"s\",\"ads\":[]}"));
		assertNull(ApiDecode.decode("{\"success\":true,"));
		String good = "{\"adslot_id\":\"a\",\"type\":1,\"material_type\":1,"
				+ "\"native_material\":{\"id\":\"g\",\"native_material_type\":1,\"interaction_type\":0}}";
		// A random search id keeps this answer distinct from earlier ones. The first ad lacks the
		// material fields and is skipped, so only "g" parses.
		String resp = "{\"success\":true,\"search_id\":\"" + UUID.randomUUID() + "\",\"ads\":[{\"adslot_id\":\"b\"}," + good + "]}";
		List<ApiADInfo> ads = ApiDecode.decode(resp);
		assertEquals(1, ads.size());
		assertEquals("g", ads.get(0).m_id);
		// The same search id a second time counts as a repeat and gives null.
		assertNull(ApiDecode.decode(resp));
	}

	/** ApiADInfo's image choice by native material type, interaction type check and banner validity. */
	@Test
	public void adInfoRules() throws Exception {
		ApiADInfo ad = new ApiADInfo();
		for (int t = 0; t <= 3; t++)
			assertEquals("", url(ad, t));
		// For type 3, each newly set field takes over, which gives the order logo URL, image URL,
		// ad logo, ad icon.
		ad.m_adicon = "i";
		assertEquals("i", url(ad, 3));
		ad.m_adlogo = "a";
		assertEquals("a", url(ad, 3));
		ad.m_image_url = "m";
		assertEquals("m", url(ad, 3));
		ad.m_logo_url = "l";
		assertEquals("l", url(ad, 3));
		// Types 1 and 2 prefer the image URL and fall back to the logo URL when it is empty.
		assertEquals("m", url(ad, 2));
		assertEquals("m", url(ad, 1));
		ad.m_image_url = "";
		assertEquals("l", url(ad, 1));
		assertEquals("l", url(ad, 2));
		String m = "{\"id\":\"x\",\"native_material_type\":2,\"interaction_type\":";
		assertTrue(new ApiADInfo().parsebyMaterial(new JSONObject(m + "1}")));
		assertFalse(new ApiADInfo().parsebyMaterial(new JSONObject(m + "2}")));
		ad.m_title = "t";
		ad.m_description = "d";
		// A banner needs a title and a description, and it is rejected with an empty logo URL even
		// when an image URL is set.
		assertTrue(ad.isValidBanner());
		ad.m_description = "";
		assertFalse(ad.isValidBanner());
		ad.m_description = "d";
		ad.m_logo_url = "";
		ad.m_image_url = "m";
		assertFalse(ad.isValidBanner());
	}

	private static String url(ApiADInfo ad, int type) {
		ad.m_native_material_type = type;
		return ad.getBannerUrl();
	}

	/** ApiEncode's version parts, slot sizes by adtype and network type codes. */
	@Test
	public void encodeRules() throws Exception {
		// Two version parts give an empty object, three give build 0, and four fill major, minor,
		// micro and build with 5, 1, 3 and 7.
		assertEquals(0, ApiEncode.createJsonVersion("10.1").length());
		assertEquals(0, ApiEncode.createJsonVersion("4.2.2").getInt("build"));
		JSONObject v = ApiEncode.createJsonVersion("5.1.3.7");
		assertEquals("5137", "" + v.getInt("major") + v.getInt("minor") + v.getInt("micro") + v.getInt("build"));
		// These are the expected slot sizes for adtype 0, 1 and 2; adtype 3 gets no size.
		int[][] sizes = {{800, 120}, {640, 500}, {720, 1280}};
		for (int t = 0; t < 3; t++) {
			JSONObject s = ApiEncode.createJsonAdslot("k", t).getJSONObject("size");
			assertEquals(sizes[t][0], s.getInt("width"));
			assertEquals(sizes[t][1], s.getInt("height"));
		}
		assertFalse(ApiEncode.createJsonAdslot("k", 3).has("size"));
		ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
		// The expected network codes are Wi-Fi 1, mobile 4 and no active network 2.
		cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI));
		assertEquals(1, ApiEncode.createJsonNetwork().getInt("type"));
		cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE));
		assertEquals(4, ApiEncode.createJsonNetwork().getInt("type"));
		cm.setActiveNetworkInfo(null);
		assertEquals(2, ApiEncode.createJsonNetwork().getInt("type"));
	}

	private static NetworkInfo net(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}
}
