/*
 * Robolectric tests that drive each game version's billing through engine calls and check what
 * comes back in the engine log. Before each test, the Play billing bind is answered by
 * InAppBillingService's binder with an emptied store. Tests add SKUs and purchases to that store
 * and start an activity. They then call engine(...) as the native side would and count matching
 * "MapleLiveN: " lines after an EngineLog mark. Some steps fetch private listeners of the activity
 * through field and hand them results directly.
 */
package com.callalin.billing;

import static com.callalin.testutil.Game.VERSIONS;
import static com.callalin.testutil.Game.engine;
import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.EasyTracker;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
	/**
	 * Product ids of MapleLiveActivity_G_Eng, used below as PID[0] and PID[8], so the array must
	 * hold at least nine.
	 */
	static final String[] PID = MapleLiveActivity_G_Eng.PID;

	/**
	 * Runs before each test so no SKU, purchase or market link carries over, and so binding to
	 * Play's billing intent reaches InAppBillingService's binder.
	 */
	@Before
	public void deviceWithPlayBilling() {
		Application app = RuntimeEnvironment.getApplication();
		InAppBillingService.clear();
		MapleLive.marketLinkStr = "";
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
				InAppBillingService.binder(app));
	}

	/**
	 * Activities started during the game's own startup are dropped, so a later
	 * getNextStartedActivity returns what the purchase flow launched.
	 */
	static ActivityController<? extends Activity> start(String name) throws Exception {
		ActivityController<? extends Activity> c = Game.start(Class.forName(name).asSubclass(Activity.class));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return c;
	}

	/**
	 * Counts only log lines after the mark that equal the whole expected line. A call logged twice
	 * gives 2, and a line that only contains the text gives 0.
	 */
	static long count(int mark, String line) {
		return EngineLog.since(mark).stream().filter(l -> l.equals("MapleLiveN: " + line)).count();
	}

	/**
	 * Builds purchase JSON in the store's shape; for example, bought("candy", "t8") yields orderId
	 * "o-t8", productId "candy" and purchaseToken "t8".
	 */
	static String bought(String sku, String token) {
		return "{\"orderId\":\"o-" + token + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
	}

	/**
	 * getDeclaredField looks only at the activity's own class, so the field must be declared there
	 * and not in a superclass.
	 */
	static <T> T field(Activity a, String name) throws Exception {
		Field f = a.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(a);
	}

	@Test
	public void everyVersionGetsPricesRestoresAndBuys() throws Exception {
		for (String name : VERSIONS) {
			// Each version's own PID array is read reflectively, and only its last product is put
			// on sale.
			String[] pid = (String[]) Class.forName(name).getField("PID").get(null);
			InAppBillingService.clear();
			InAppBillingService.addSku("{\"productId\":\"" + pid[pid.length - 1] + "\",\"price\":\"$9.99\"}");
			ActivityController<? extends Activity> c = start(name);
			int mark = EngineLog.mark();
			engine("RequestProductPrices");
			// Products not on sale show as "none|", so three ids give
			// "SetProductPrices(none|none|$9.99|, false)".
			assertTrue(name, count(mark, "SetProductPrices(" + "none|".repeat(pid.length - 1) + "$9.99|, false)") > 0);
			engine("AlreadyPurchaseItems");
			// Restoring with nothing owned reports exactly once, with -1 in both id places and
			// null data.
			assertEquals(name, 1, count(mark, "PurchaseCB(4, -1, -1, null, null)"));

			// the first product is not on sale: buying it fails; the last one opens Play's purchase screen for it
			engine("OnOpenPurchase", 0, "tid");
			// the oldest version reports a failed purchase with a message of its own ("payment failed")
			String failed = name.endsWith("_G") ? "PurchaseCB(3, 0, -1, 결제에 실패하였습니다., null)" : "PurchaseCB2(3, 0, -1, 2, null)";
			assertEquals(name, 1, count(mark, failed));
			engine("OnOpenPurchase", pid.length - 1, "tid");
			// The activity that OnOpenPurchase launched carries the last product's id in its "sku"
			// extra.
			assertEquals(name, pid[pid.length - 1], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sku"));
			// The activity is finished, then paused, stopped and destroyed, before the next
			// version in the loop starts.
			c.get().finish();
			c.pause().stop().destroy();
		}
	}

	@Test
	public void purchaseOutcomesReachTheEngine() throws Exception {
		// PID[8] is on sale, and PID[0] is already owned with a signature string that the store
		// hands back as given.
		InAppBillingService.addSku("{\"productId\":\"" + PID[8] + "\",\"price\":\"$9.99\"}");
		InAppBillingService.addPurchase(bought(PID[0], "t0"), "c2ln");
		Activity a = start(VERSIONS[0]).get();
		int mark = EngineLog.mark();

		engine("OnOpenPurchase", 8, "tid");
		assertEquals(PID[8], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sku"));
		// Cancelling Play's screen reaches the engine with 1 in the fourth place.
		shadowOf(a).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertEquals(1, count(mark, "PurchaseCB2(3, 0, -1, 1, null)"));

		engine("OnOpenPurchase", 8, "tid");
		// A successful-looking result from Play still ends with 2 in the fourth place, the same
		// value a failed buy gives in the first test.
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", bought(PID[8], "t8"))
				.putExtra("INAPP_DATA_SIGNATURE", "c2ln");
		shadowOf(a).callOnActivityResult(10001, Activity.RESULT_OK, paid);
		assertEquals(1, count(mark, "PurchaseCB2(3, 0, -1, 2, null)"));

		// Opening the purchase of the owned PID[0], which is not on sale, reports 0 in the fourth
		// place.
		engine("OnOpenPurchase", 0, "tid");
		assertEquals(1, count(mark, "PurchaseCB2(3, 0, -1, 0, null)"));
	}

	@Test
	public void aPurchasePastTheCheckIsReportedConsumedAndRestored() throws Exception {
		InAppBillingService.addPurchase(bought(PID[8], "t8"), "c2ln");
		Activity a = start(VERSIONS[0]).get();
		engine("RequestProductPrices");
		int mark = EngineLog.mark();

		// The purchase listener is called directly with a successful result. The engine then gets
		// the signature and JSON, with 9 in the third place for PID[8], and ConsumePurchase takes
		// that 9 back.
		IabHelper.OnIabPurchaseFinishedListener paid = field(a, "mPurchaseFinishedListener");
		paid.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(bought(PID[8], "t8"), "c2ln"));
		assertEquals(1, count(mark, "PurchaseCB(1, 0, 9, c2ln, " + bought(PID[8], "t8") + ")"));
		engine("ConsumePurchase", 9);
		// Consuming reports the same 4, -1, -1 line as an empty restore.
		assertEquals(1, count(mark, "PurchaseCB(4, -1, -1, null, null)"));
		engine("OnOpenPurchase", 8, "tid");
		assertEquals(1, count(mark, "PurchaseCB2(3, 0, -1, 2, null)"));

		// The engine's restore request is answered by feeding the inventory listener an inventory
		// that owns PID[0]. That product is reported with 1, as PID[8] was reported with 9.
		engine("AlreadyPurchaseItems");
		Inventory owned = new Inventory();
		owned.addPurchase(new Purchase(bought(PID[0], "t0"), "c2ln"));
		IabHelper.QueryInventoryFinishedListener restore = field(a, "mGotInventoryListener");
		restore.onQueryInventoryFinished(new IabResult(0, "ok"), owned);
		assertEquals(1, count(mark, "PurchaseCB(4, 1, 1, c2ln, " + bought(PID[0], "t0") + ")"));
	}

	@Test
	public void theMarketLinkOpensTheStorePage() throws Exception {
		start(VERSIONS[0]);
		ViewController.GetInstens().callMarketLink();
		idle();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.callalin.pocketMapleENG.gp", market.getDataString());

		MapleLive.marketLinkStr = "https://play.google.com/store/apps/details?id=x";
		ViewController.GetInstens().callMarketLink();
		idle();
		assertEquals(MapleLive.marketLinkStr, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	/**
	 * The Thai version's SKU carries price_amount_micros 35000000. Both AppsFlyer and the
	 * analytics item receive it as 35.0 (35000000 / 1000000), with currency THB and the SKU's id.
	 */
	@Test
	public void aThaPurchaseReachesAppsFlyerAndAnalyticsWithItsPriceAndCurrency() throws Exception {
		String name = "com.ralvitec.pocketmaplestory.a.MapleLiveActivity_GP_Tha";
		String[] pid = (String[]) Class.forName(name).getField("PID").get(null);
		InAppBillingService.addSku("{\"productId\":\"" + pid[1] + "\",\"price\":\"THB 35.00\",\"price_amount_micros\":35000000,"
				+ "\"price_currency_code\":\"THB\",\"title\":\"Candy\"}");
		Activity tha = start(name).get();
		engine("RequestProductPrices");
		IabHelper.OnIabPurchaseFinishedListener paid = field(tha, "mPurchaseFinishedListener");
		paid.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(bought(pid[1], "t1"), "c2ln"));

		assertTrue(AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1).matches("af_purchase \\{.*af_revenue=35.0.*\\} THB"));
		java.util.List<java.util.Map<String, String>> hits = EasyTracker.getInstance(tha).hits;
		java.util.Map<String, String> item = hits.get(hits.size() - 1);
		assertEquals("35.0", item.get("price"));
		assertEquals("THB", item.get("currencyCode"));
		assertEquals(pid[1], item.get("sku"));
	}
}
