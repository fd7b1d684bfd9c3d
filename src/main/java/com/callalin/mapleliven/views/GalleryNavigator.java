/*
 * Draws a centred row of mSize dots and lights the one at mPosition; setSize redraws at once,
 * while setPosition only shows on the next draw.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under the help gallery: one dot a page, the shown page's dot lit.
 */
public class GalleryNavigator extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSize = 0;
	private int mPosition = 0;

	public GalleryNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int size) {
		mSize = size;
		invalidate();
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each dot's diameter is half the view height and the centres sit three radii apart,
		// leaving one radius of gap; width 200, height 20 and 4 dots give radius 5, step 15 and
		// centres at 77.5, 92.5, 107.5 and 122.5.
		float radius = getHeight() / 4f;
		float step = radius * 3;
		float x = (getWidth() - step * (mSize - 1)) / 2;
		for (int i = 0; i < mSize; i++) {
			mPaint.setColor(i == mPosition ? Color.rgb(255, 200, 0) : Color.argb(160, 255, 255, 255));
			canvas.drawCircle(x + step * i, getHeight() / 2f, radius, mPaint);
		}
	}
}
