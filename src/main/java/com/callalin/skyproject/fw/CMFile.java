/*
 * A lazily created singleton through which the engine reads and writes files in the app's private
 * folder and on external storage, counts files by extension and asks how much space is free.
 * Private paths resolve against getContext, which falls back to the process Application when the
 * game Activity is not set. Failures are absorbed: reads give null, writes print a stack trace,
 * and counts give 0 or an empty array.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.callalin.mapleliven.MapleLive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The engine's file storage: the app's private files, the SD card (external storage as Android
 * gives it) and the counts and free space the engine asks about.
 */
public class CMFile {
	private static CMFile mFileInstens = null;

	public static CMFile GetInstens()
	{
		if (mFileInstens == null)
			mFileInstens = new CMFile();

		return mFileInstens;
	}

	/**
	 * The game's Activity. The push service can run with no game started: it then reads through
	 * the process's Application.
	 */
	Context getContext()
	{
		if (MapleLive.mActivity != null)
			return MapleLive.mActivity;

		try {
			// ActivityThread.currentApplication is reached by reflection because it is not public
			// API; any failure gives null.
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A private file's bytes, or null when it is missing.
	 */
	public byte[] OpenFile(String _name)
	{
		try {
			// A missing file throws FileNotFoundException, which is caught below as null; readAll
			// closes the stream.
			return CMResReader.readAll(new FileInputStream(new File(getContext().getFilesDir(), _name)));
		} catch (Exception e) {
			return null;
		}
	}

	public void SaveFile(String _name, byte[] data)
	{
		write(getContext().getFilesDir(), _name, data);
	}

	public void SaveFIleInDir(String _dirName, String _fileName, byte[] data)
	{
		write(new File(getContext().getFilesDir(), _dirName), _fileName, data);
	}

	public void SaveSDCardFileInDir(String _dirName, String _fileName, byte[] data)
	{
		write(new File(Environment.getExternalStorageDirectory(), _dirName), _fileName, data);
	}

	private void write(File dir, String _fileName, byte[] data)
	{
		try {
			// mkdirs creates any missing folders and does nothing when they exist;
			// FileOutputStream then overwrites a file of the same name from its start.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, _fileName));
			out.write(data);
			out.close();
		} catch (Exception e) {
			// Errors are printed, not thrown, so the caller gets no sign of a failed write.
			e.printStackTrace();
		}
	}

	public void RemoveFIle(String _dir, String _fileName)
	{
		new File(new File(getContext().getFilesDir(), _dir), _fileName).delete();
	}

	public void RemoveSDCardFile(String _dir, String _fileName)
	{
		new File(new File(Environment.getExternalStorageDirectory(), _dir), _fileName).delete();
	}

	/**
	 * Deletes the files in a private folder; the folder stays.
	 */
	public void removeFileInDir(String _dir)
	{
		// listFiles gives null when the folder is missing, and then there is nothing to delete.
		File[] files = new File(getContext().getFilesDir(), _dir).listFiles();

		if (files != null)
			for (File f : files)
				f.delete();
	}

	/**
	 * The numbers the files of a private folder are named by ("12" or "12.dat" gives 12); files
	 * named otherwise are left out.
	 */
	public int[] GetFilesInDir(String _dirName)
	{
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		File[] files = new File(getContext().getFilesDir(), _dirName).listFiles();

		if (files != null)
		{
			for (File f : files)
			{
				String name = f.getName();
				// Only the part before the first dot is parsed: "12.dat" gives 12, "12.5.dat" also
				// gives 12, and "a.dat" throws and is skipped.
				int dot = name.indexOf('.');
				try {
					numbers.add(Integer.parseInt(dot < 0 ? name : name.substring(0, dot)));
				} catch (NumberFormatException e) {
				}
			}
		}

		// The list is copied into an int array for the engine; the order is whatever listFiles
		// returned, not sorted.
		int[] result = new int[numbers.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = numbers.get(i);

		return result;
	}

	/**
	 * How many files a folder on the SD card holds; 0 when it is missing.
	 */
	public int GetSDCardFileInDir(String _dirName)
	{
		File[] files = new File(Environment.getExternalStorageDirectory(), _dirName).listFiles();

		// Counts every entry in the folder, including subfolders, whatever its name or extension.
		return files == null ? 0 : files.length;
	}

	public byte[] GetSDCardFileLoad(String _name)
	{
		return CMResReader.getFromSDCard(_name);
	}

	public boolean IsSDCardExistFile(String _name)
	{
		return CMResReader.existsInSDCard(_name);
	}

	public String GetSDCardPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public void MakeDir(String _dir)
	{
		new File(Environment.getExternalStorageDirectory(), _dir).mkdirs();
	}

	/**
	 * Free bytes of the internal storage.
	 */
	public long GetAvailableInternalMemorySize()
	{
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

		// The cast to long comes before the multiplication so large storage does not overflow int:
		// 1,000,000 blocks of 4096 bytes make 4,096,000,000, past the int maximum.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	/**
	 * Free bytes of the external storage; 0 when none is mounted.
	 */
	public long GetAvailableExternalMemorySize()
	{
		if (!IsExternalMemory())
			return 0;

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	public boolean IsExternalMemory()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * How many files of an assets folder end with the extension.
	 */
	public int GetAssetsNumberExtensionInDir(String _dir, String _ext)
	{
		try {
			return countExtension(getContext().getAssets().list(_dir), _ext);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * How many private files end with the extension.
	 */
	public int GetFilesNumberExtensionInDir(String _ext)
	{
		// list() names only the direct entries of the private folder, not those inside its
		// subfolders.
		return countExtension(getContext().getFilesDir().list(), _ext);
	}

	private int countExtension(String[] names, String _ext)
	{
		int count = 0;

		// endsWith is case-sensitive, so "12.OGG" is not counted for ".ogg".
		if (names != null)
			for (String name : names)
				if (name.endsWith(_ext))
					count++;

		return count;
	}
}
