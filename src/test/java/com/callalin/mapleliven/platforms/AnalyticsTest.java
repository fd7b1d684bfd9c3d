/*
 * Checks that each engine-facing analytics call reaches its service with the right values. It
 * reads either the service's recorded event list or the lines the service writes to the Android
 * log, which Robolectric's ShadowLog captures. The game is started before each test, and
 * Facebook's SDK is set to log app events, and send nothing, so its events can be matched in the
 * log. The purchase test first stores the store's product facts through MapleLive's static
 * setters, the way the price query and purchase would, and then checks that those facts, not only
 * the engine's arguments, end up in the events.
 */
package com.callalin.mapleliven.platforms;

import static com.callalin.testutil.Game.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.callalin.mapleliven.MapleLive;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.testutil.Game;
import com.deltadna.DDNA;
import com.facebook.AppEventsLogger;
import com.facebook.LoggingBehavior;
import com.facebook.Settings;
import com.google.analytics.tracking.android.EasyTracker;
import com.mobileapptracker.MobileAppTracker;
import com.talkingdata.TalkingData;
import com.tpt.TPT;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each analytics service gets the events the engine sends, with their values. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@Before
	public void startGame() {
		Game.start(MapleLiveActivity_G_Eng.class);
		// Facebook's SDK logs each event it keeps; sent only on an explicit flush, none here
		Settings.setIsDebugEnabled(true);
		// Together with debug mode, this makes the SDK write each app event's JSON under the
		// FacebookSDK.AppEvents tag, which logged() searches.
		Settings.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		// With explicit-only flushing and no flush in these tests, events stay queued and nothing
		// leaves the device.
		AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
	}

	/**
	 * Takes the newest recorded event as a string. An empty list throws instead of returning, so
	 * each call needs at least one event first.
	 */
	private static String last(List<?> events) {
		return String.valueOf(events.get(events.size() - 1));
	}

	/**
	 * True when a single log line under the tag contains every part. The parts may appear in any
	 * order but must share one line. With no parts, any line under the tag matches.
	 */
	private static boolean logged(String tag, String... parts) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> {
			for (String part : parts)
				if (!l.msg.contains(part))
					return false;
			return true;
		});
	}

	@Test
	public void googleAnalyticsGetsTheEvent() throws Exception {
		engine("GoogleAnalytics_SendEvent", "quest", "clear", "q12", 5);
		assertEquals("{hitType=event, category=quest, action=clear, label=q12, value=5}",
				last(EasyTracker.getInstance(RuntimeEnvironment.getApplication()).hits));
	}

	@Test
	public void appsFlyerGetsTheLevel() throws Exception {
		engine("AppsFlyer_SendReachLevel", 30);
		assertEquals("af_level_achieved {af_level=30} ", last(AppsFlyerLib.events));
	}

	@Test
	public void tuneQueuesThePurchaseAndTellsMyMATResponse() throws Exception {
		engine("TuneSDK_Event_Purchase", "player1", 9.99, "USD", "candy01");
		assertEquals("purchase {revenue=9.99, currencyCode=USD, advertiserRefId=candy01} user player1",
				last(MobileAppTracker.getInstance().events));
		// The tracker's response callback writes this enqueue line under the game's own tag,
		// carrying the reference id given as the purchase's last argument.
		assertTrue(logged("MapleLive", "tune log enqueuedActionWithRefId : candy01"));
	}

	@Test
	public void facebookAppEventsGetTheLevel() throws Exception {
		engine("Facebook_Event_Achieved_Level", 30);
		// The parts are matched against the event's JSON, where the level appears as the string
		// "30", not a number.
		assertTrue(logged("FacebookSDK.AppEvents", "\"_eventName\":\"fb_mobile_level_achieved\"", "\"fb_level\":\"30\""));
	}

	@Test
	public void talkingDataGetsTheChargeRequest() throws Exception {
		engine("TalkingData_OnChargeRequest", "order-1", 3, 6.0f, "CNY", 60.0f, "alipay");
		assertEquals("onChargeRequest {orderId=order-1, iapId=3, currencyAmount=6.0, currencyType=CNY, "
				+ "virtualCurrencyAmount=60.0, paymentType=alipay}", last(TalkingData.events));
	}

	@Test
	public void deltaDnaGetsTheEventWithItsParameters() throws Exception {
		engine("String2DeltaEvent", "shopOpened", "shop", "candy", "from", "title");
		assertEquals("shopOpened {shop=candy, from=title}", last(DDNA.events));
	}

	@Test
	public void tptGetsTheRetention() throws Exception {
		engine("TPTretention", "player1", "day=7");
		assertEquals("retention {id=player1, param=day=7}", last(TPT.events));
	}

	@Test
	public void purchaseEventsCarryTheStoresFactsOfTheProductBought() throws Exception {
		// As the main version's activity gives them: prices on the price query, then the purchase
		MapleLive.Set_Event_CurrentCurrency("USD");
		// Prices and titles are parallel arrays. The pid index set below counts from 1, so index 2
		// picks 4.99 and "Candy 2" in the events.
		MapleLive.Set_Event_CurrentPrice(new double[] { 0.99, 4.99 });
		MapleLive.Set_Event_CurrentTitle(new String[] { "Candy 1", "Candy 2" });
		MapleLive.Set_Event_CurrentOrderID("GPA.1234");
		MapleLive.Set_Event_CurrentPidIndex(2);
		MapleLive.Set_Event_CurrentSku("candy02");

		engine("TPTbuy", "server=3");
		engine("AppsFlyer_SendEcommerceItem", 4.99, "USD");
		// The engine passes 5500.0 KRW here, yet the logged event carries 4.99 USD and the SKU.
		// The stored store facts replace the engine's amount and currency.
		engine("Facebook_Event_Purchase", 5500.0, "KRW");
		assertEquals("buy {param=server=3, sku=candy02, title=Candy 2, price=4.99, currency=USD, orderId=GPA.1234}",
				last(TPT.events));
		// AppsFlyer's content id is the order id, while Facebook's fb_content_id is the SKU. Each
		// service takes a different stored fact.
		assertEquals("af_purchase {af_revenue=4.99, af_currency=USD, af_content_id=GPA.1234} USD", last(AppsFlyerLib.events));
		assertTrue(logged("FacebookSDK.AppEvents", "fb_mobile_purchase", "\"_valueToSum\":4.99", "\"fb_currency\":\"USD\"",
				"\"fb_content_id\":\"candy02\""));
	}
}
