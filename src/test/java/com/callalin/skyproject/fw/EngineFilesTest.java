/*
 * Tests the file callbacks the engine uses, called through Natives or, for its Java-side helpers,
 * through Game.engine by name. OnLoadFile's second argument chooses the source: 0 is the app's
 * saved files, 1 is assets, 2 is raw resources and 3 is the SD card, as the first test shows with
 * one file from each. Other tests cover numbered files in private directories, SD card
 * directories, and free-space queries on registered StatFs values.
 */
package com.callalin.skyproject.fw;

import static com.callalin.testutil.Game.engine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The engine's file callbacks: Natives -> CMThread -> CMFile / CMResReader. */
@RunWith(RobolectricTestRunner.class)
public class EngineFilesTest {
	@Before
	public void setUp() {
		// Each test needs a running activity, since the callbacks reach files through it.
		Game.start(MapleLiveActivity_G_Eng.class);
	}

	@Test
	public void eachSortLoadsFromItsSource() throws Exception {
		Natives.OnSaveFile("save.dat", new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, Natives.OnLoadFile("save.dat", 0));
		// Each source is checked against the file in the source tree that the build packs into the
		// app.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/font/Tahoma.ttf")), Natives.OnLoadFile("font/Tahoma.ttf", 1));
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/lang")), Natives.OnLoadFile("lang", 2));
		engine("SaveSDCardFileInDir", "maple", "card.dat", new byte[] { 7 });
		assertArrayEquals(new byte[] { 7 }, Natives.OnLoadFile("maple/card.dat", 3));

		// Sort 4 returns null even for a name that sort 0 finds, and every sort returns null for a
		// missing file.
		assertNull(Natives.OnLoadFile("save.dat", 4));
		for (int sort = 0; sort < 4; sort++)
			assertNull(Natives.OnLoadFile("missing.dat", sort));
		assertEquals(true, engine("existsInAsset", "font/Tahoma.ttf"));
		assertEquals(false, engine("existsInAsset", "font/missing.ttf"));
	}

	/**
	 * getFilesInDir promises no order, so the array is sorted before comparing.
	 */
	private static int[] numbersIn(String dir) throws Exception {
		int[] numbers = (int[]) engine("getFilesInDir", dir);
		Arrays.sort(numbers);
		return numbers;
	}

	@Test
	public void filesInDirsAreSavedListedAndRemoved() throws Exception {
		engine("SaveFileInDir", "patch", "12.dat", new byte[] { 1 });
		engine("SaveFileInDir", "patch", "7", new byte[] { 2 });
		assertArrayEquals(new byte[] { 2 }, Natives.OnLoadFile("patch/7", 0));
		engine("SaveFileInDir", "patch", "readme.txt", new byte[] { 3 });
		// Only names that start with a number are listed, with or without an extension: "12.dat"
		// gives 12, "7" gives 7, and "readme.txt" is skipped.
		assertArrayEquals(new int[] { 7, 12 }, numbersIn("patch"));
		engine("RemoveFile", "patch", "12.dat");
		assertArrayEquals(new int[] { 7 }, numbersIn("patch"));
		engine("removeFileInDir", "patch");
		// An emptied directory yields an empty array, not null.
		assertArrayEquals(new int[0], numbersIn("patch"));

		String dir = "/assets_ADD/sound/";
		// This returns a count of files, which is 0 while the directory does not exist yet.
		assertEquals(0, engine("GetSDCardFileInDir", dir));
		engine("MakeDir", dir);
		assertTrue(new File((String) engine("GetSDCardPath"), dir).isDirectory());
		engine("SaveSDCardFileInDir", dir, "3.ogg", new byte[] { 4 });
		assertEquals(1, engine("GetSDCardFileInDir", dir));
		assertEquals(true, engine("IsSDCardExistFile", dir + "3.ogg"));
		assertEquals(true, engine("existsInSDCard", dir + "3.ogg"));
		assertArrayEquals(new byte[] { 4 }, (byte[]) engine("GetSDCardFileLoad", dir + "3.ogg"));
		engine("RemoveSDCardFile", dir, "3.ogg");
		assertEquals(false, engine("IsSDCardExistFile", dir + "3.ogg"));
		assertNull(engine("GetSDCardFileLoad", dir + "3.ogg"));
	}

	@Test
	public void freeSpaceAndExternalStorage() throws Exception {
		// The arguments are block count, free blocks and available blocks; the answers use the
		// available count times BLOCK_SIZE, so 40 blocks give 40 * BLOCK_SIZE bytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 30, 20);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(40L * ShadowStatFs.BLOCK_SIZE, engine("OnGetAvailableSpace"));
		assertEquals(true, engine("OnIsExternalMemory"));
		assertEquals(20L * ShadowStatFs.BLOCK_SIZE, engine("OnGetAvailableExternalMemorySize"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// When no card is mounted, the answers are false and 0 regardless of any stats registered
		// for the card's path.
		assertEquals(false, engine("OnIsExternalMemory"));
		assertEquals(0L, engine("OnGetAvailableExternalMemorySize"));
	}
}
