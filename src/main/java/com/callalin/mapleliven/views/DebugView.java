/*
 * Shows a one-line memory readout in yellow at the view's top left. The static updateMemoryLog
 * builds the text from the engine's count, the native allocation size and the Java heap in use,
 * logs it and asks ViewController to redraw. onDraw only paints the last text, so every DebugView
 * shows the same shared string.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.callalin.skyproject.jni.Natives;

/**
 * The memory readout over the game, on screen when Natives.GetIsDebugInfo(). The engine asks for
 * a new reading (Natives.MemoryLog -> updateMemoryLog); ViewController redraws the view when the
 * engine's memory has changed.
 */
public class DebugView extends View {
	private static String mMemoryLog = "";
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DebugView(Context context) {
		super(context);
		mPaint.setColor(Color.YELLOW);
		mPaint.setTextSize(20.0f);
	}

	/** Reads the engine's, the native heap's and the Java heap's memory, logs it and shows it. */
	public static void updateMemoryLog() {
		Runtime rt = Runtime.getRuntime();
		// >> 10 divides by 1024 and drops the remainder, turning bytes into whole KB: 3,000,000
		// bytes shows as 2929KB.
		mMemoryLog = "engine " + Natives.UseMemory()
				+ "  native " + (Natives.getNativeAllocSize() >> 10) + "KB"
				+ "  java " + ((rt.totalMemory() - rt.freeMemory()) >> 10) + "KB";
		Log.v("MapleLive", "MemoryLog : " + mMemoryLog);
		ViewController.GetInstens().UpdateDebugInfo();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(mMemoryLog, 10, 30, mPaint);
	}
}
