/*
 * Hands out the engine's tips in turn, starting from a random one.
 */
package com.callalin.mapleliven.views;

import com.callalin.skyproject.jni.Natives;

import java.util.Random;

/**
 * The tips the loading screen shows. The engine holds the tip texts (Natives.getTipStr); the
 * first tip is picked at random and each later call gives the next one, so every tap shows a
 * different tip.
 */
public class GameTip {
	/** How many tips the engine holds: getTipStr takes 0 to TIP_COUNT - 1. */
	private static final int TIP_COUNT = 10;

	/**
	 * Starts at -1 to 8, so the first GetTip, which adds one before reading, lands on 0 to 9;
	 * after 9 the modulo wraps to 0.
	 */
	private int mIndex = new Random().nextInt(TIP_COUNT) - 1;

	public String GetTip() {
		mIndex = (mIndex + 1) % TIP_COUNT;
		return Natives.getTipStr(mIndex);
	}
}
