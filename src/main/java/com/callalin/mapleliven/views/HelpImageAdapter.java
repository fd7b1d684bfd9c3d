/*
 * Collects a nation's help page drawables once, in the constructor, and serves them to a Gallery
 * as full-size, centred images.
 */
package com.callalin.mapleliven.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.callalin.mapleliven.MapleLive;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The help pages of one nation for the help gallery: the drawables help_NATION_1, help_NATION_2,
 * ... in that order, as many as there are.
 */
public class HelpImageAdapter extends BaseAdapter {
	private final ArrayList<Integer> mPages = new ArrayList<Integer>();

	public HelpImageAdapter(String nation) {
		String pkg = MapleLive.mActivity.getPackageName();
		// Lower-casing with Locale.US keeps the resource name independent of the device language;
		// nation "KR" looks up help_kr_1, help_kr_2 and so on.
		String prefix = "help_" + nation.toLowerCase(Locale.US) + "_";
		for (int i = 1; ; i++) {
			int id = MapleLive.mActivity.getResources().getIdentifier(prefix + i, "drawable", pkg);
			// getIdentifier gives 0 for a missing name, so the first gap ends the list: with pages
			// 1, 2 and 4, only 1 and 2 are kept.
			if (id == 0)
				break;
			mPages.add(id);
		}
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public Object getItem(int position) {
		return mPages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; its image and layout are set
		// again each time, so nothing from its old position carries over.
		ImageView page = (convertView instanceof ImageView) ? (ImageView) convertView : new ImageView(parent.getContext());
		page.setImageResource(mPages.get(position));
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}
}
