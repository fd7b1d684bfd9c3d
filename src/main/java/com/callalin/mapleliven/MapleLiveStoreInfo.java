/*
 * Declares the calls the game makes on its host activity for store and app identity, in-app
 * purchases and the market link; the implementing activity decides how each is carried out.
 */
package com.callalin.mapleliven;

/**
 * What the game asks of the activity that hosts it: its store, app and product ids, and in-app
 * purchase (prices, purchase, restore, consume) and the market link.
 */
public interface MapleLiveStoreInfo {
	String getStoreInfoString();

	String getAPPIDString();

	int getAppTypeVersion();

	String getPIDString(int pidIndex);

	void startPurchase(int pidIndex, int candy, String tid);

	void consumePurchase(int pidIndex);

	void consumePurchasePID(String pid);

	void RequestProductPrices();

	void AlreadyPurchaseItems();

	void CallMarketLink();
}
