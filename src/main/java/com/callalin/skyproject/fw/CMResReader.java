/*
 * Static helpers that load whole files into byte arrays from the game Activity's assets, its raw
 * resources or external storage, plus existence checks. Every reader goes through readAll, and a
 * missing file gives null rather than an exception.
 */
package com.callalin.skyproject.fw;

import android.content.res.AssetManager;
import android.os.Environment;

import com.callalin.mapleliven.MapleLive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the engine's data out of the assets, the raw resources and the SD card. Each read gives
 * null when the file is missing.
 */
public class CMResReader {

	public static AssetManager GetAssetManager()
	{
		return MapleLive.mActivity.getAssets();
	}

	public static byte[] getFromAsset(String _name)
	{
		try {
			return readAll(GetAssetManager().open(_name));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A raw resource by its name; an extension on the name is left off ("lang.txt" reads raw/lang).
	 */
	public static byte[] getFromRes(String _name)
	{
		// Everything from the first dot on is dropped, so "lang.en.txt" also looks up raw/lang.
		int dot = _name.indexOf('.');
		String name = dot < 0 ? _name : _name.substring(0, dot);
		int id = MapleLive.mActivity.getResources().getIdentifier(name, "raw", MapleLive.mActivity.getPackageName());

		// getIdentifier gives 0 for an unknown name.
		if (id == 0)
			return null;

		try {
			return readAll(MapleLive.mActivity.getResources().openRawResource(id));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * _name is a path under the SD card's root.
	 */
	public static byte[] getFromSDCard(String _name)
	{
		try {
			// A missing file raises FileNotFoundException, which is an IOException, so the method
			// returns null.
			return readAll(new FileInputStream(new File(Environment.getExternalStorageDirectory(), _name)));
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean exists(String _name)
	{
		try {
			// Opening and closing at once is the whole check; the asset's contents are never read.
			GetAssetManager().open(_name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean existsInSDCard(String _name)
	{
		return new File(Environment.getExternalStorageDirectory(), _name).exists();
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Reads in 8 KB chunks until read returns -1; the finally block closes the stream even
			// when a read fails, so callers need not close it.
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
