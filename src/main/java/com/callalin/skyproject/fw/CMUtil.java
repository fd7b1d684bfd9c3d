/*
 * Two static Android helpers: one reads the system's memory figures through ActivityManager, the
 * other strips drawables from a whole view tree, children first, and then empties each group it
 * can.
 */
package com.callalin.skyproject.fw;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class CMUtil {

	/**
	 * Each call fills a fresh MemoryInfo, so the result is a snapshot taken at that moment.
	 */
	public static ActivityManager.MemoryInfo getMemoryInfo(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);

		return info;
	}

	/**
	 * Lets go of the drawables (and so the bitmaps) a view tree holds before it is removed. The
	 * bitmaps are not recycled: a drawable from the resources shares its bitmap with later loads.
	 */
	public static void recursiveRecycle(View root)
	{
		if (root == null)
			return;

		if (root.getBackground() != null)
		{
			// Clearing the callback first stops the drawable from keeping a reference back to this
			// view.
			root.getBackground().setCallback(null);
			root.setBackgroundDrawable(null);
		}

		if (root instanceof ImageView)
			((ImageView) root).setImageDrawable(null);

		if (root instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) root;
			// Children are visited before removeAllViews below, so every descendant is cleared
			// while it is still reachable.
			for (int i = 0; i < group.getChildCount(); i++)
				recursiveRecycle(group.getChildAt(i));

			// an AdapterView does not support removeAllViews
			if (!(root instanceof AdapterView))
				group.removeAllViews();
		}
	}
}
