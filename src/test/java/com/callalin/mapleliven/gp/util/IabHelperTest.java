/*
 * Robolectric tests of IabHelper against InAppBillingService, reached through Play's billing bind.
 * start builds a plain activity and helper, runs startSetup and returns its result. buy opens a
 * purchase flow with request code 10001, and handleActivityResult closes that flow and passes the
 * outcome to the listener. The tests cover setup without the host, one flow at a time, cancelling,
 * a purchase that fails the check, and an inventory query.
 */
package com.callalin.mapleliven.gp.util;

import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
	/**
	 * An on-sale SKU with price, micros and currency, as getSkuDetails returns it.
	 */
	static final String ON_SALE = "{\"productId\":\"candy01\",\"price\":\"$0.99\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"Candy\"}";
	/**
	 * An owned purchase whose product, orderId and token differ from candy01's.
	 */
	static final String OWNED = "{\"orderId\":\"o2\",\"productId\":\"candy02\",\"purchaseToken\":\"t2\"}";

	Activity activity;
	IabHelper helper;
	IabResult result;
	Purchase purchase;

	@Before
	public void emptyHost() {
		// Clears the store before each test so SKUs and purchases added earlier are gone.
		InAppBillingService.clear();
	}

	/** A helper with the apps' empty key; with hostPresent the billing stand-in answers the bind as Play would. */
	IabResult start(boolean hostPresent) {
		Application app = RuntimeEnvironment.getApplication();
		if (hostPresent)
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
					new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
					new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
					InAppBillingService.binder(app));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		helper = new IabHelper(activity, "");
		IabResult[] setup = new IabResult[1];
		helper.startSetup(r -> setup[0] = r);
		// idle runs pending work so the setup callback can fire before setup[0] is read.
		idle();
		return setup[0];
	}

	void buy(String sku) {
		// Reset so that a null result means no callback has come since this flow began.
		result = null;
		helper.launchPurchaseFlow(activity, sku, 10001, (r, p) -> { result = r; purchase = p; }, "");
	}

	@Test
	public void withoutTheBillingHostSetupFailsAndCallsAreRefused() {
		assertTrue(start(false).isFailure());
		// After a failed setup, both queries and purchases throw IllegalStateException.
		assertThrows(IllegalStateException.class, () -> helper.queryInventoryAsync((r, inv) -> { }));
		assertThrows(IllegalStateException.class, () -> buy("candy01"));
	}

	@Test
	public void oneFlowAtATimeAndCancelEndsIt() throws Exception {
		InAppBillingService.addSku(ON_SALE);
		start(true);
		buy("candy01");
		assertEquals("candy01", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sku"));
		// The listener has not been called yet, because the flow waits for the activity result.
		assertNull(result);
		// Starting a second flow while one is pending throws.
		assertThrows(IllegalStateException.class, () -> buy("candy01"));

		// A different request code is not handled and leaves the flow open; the matching code ends
		// it with -1005, after which a new flow may start.
		assertFalse(helper.handleActivityResult(10002, Activity.RESULT_CANCELED, null));
		assertTrue(helper.handleActivityResult(10001, Activity.RESULT_CANCELED, null));
		assertEquals(-1005, result.getResponse());
		buy("candy01");
		assertNull(result);
	}

	@Test
	public void withoutTheKeyNoPurchasePassesTheCheck() throws Exception {
		InAppBillingService.addSku(ON_SALE);
		InAppBillingService.addPurchase(OWNED, "c2ln");
		start(true);
		buy("candy01");
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"candy01\",\"purchaseToken\":\"t1\"}").putExtra("INAPP_DATA_SIGNATURE", "c2ln");
		// The result is handled, but it reaches the listener with -1003 and no Purchase.
		assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, paid));
		assertEquals(-1003, result.getResponse());
		assertNull(purchase);

		Inventory[] inv = new Inventory[1];
		// Details are queried for candy01 and candy09. Only candy01 is on sale, so candy09 has no
		// details, and the owned candy02 is not listed as a purchase.
		helper.queryInventoryAsync(true, Arrays.asList("candy01", "candy09"), null, (r, i) -> inv[0] = i);
		idle();
		assertNull(inv[0].getPurchase("candy02"));
		assertEquals("$0.99", inv[0].getSkuDetails("candy01").getPrice());
		assertNull(inv[0].getSkuDetails("candy09"));
	}
}
