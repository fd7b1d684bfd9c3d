/*
 * Tests text textures in two halves. The first starts the game and reads CMFont's private label
 * paint by reflection to check which typeface and bucketed text size it picks, and that blank text
 * gives no texture. The second passes TextTexture a recording GL10 proxy and a plain bitmap, then
 * checks the texture id, the sizes kept and the arguments of the upload calls.
 */
package com.callalin.skyproject.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.opengl.font.TextTexture;
import com.callalin.testutil.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text textures. Robolectric's default (legacy) graphics measure no glyphs, so CMFont's texture is
 * checked in two halves: the font and size it picks, and the GL texture TextTexture makes.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTextureTest {
	@Test
	public void fontOfTheNationCodeAndSizeBuckets() throws Exception {
		Game.start(MapleLiveActivity_G_Eng.class);
		CMFont font = CMFont.GetInstens();
		// the stand-in engine's nation code 2: the NEXON font, sizes 14 to 29
		assertTrue(shadowOf(font.mTypeFaceDefault).getFontDescription().getFamilyName().endsWith("NEXON-sfgr_201503303.ttf"));
		Field label = CMFont.class.getDeclaredField("mLabelPaint");
		label.setAccessible(true);
		// Pairs of requested and resulting size: odd sizes from 15 to 19 round up to the next even
		// size, 20 stays, and 21 and above all become 29.
		int[][] requestAndSize = { { 14, 14 }, { 15, 16 }, { 16, 16 }, { 17, 18 }, { 20, 20 }, { 21, 29 }, { 100, 29 } };
		for (int[] rs : requestAndSize) {
			font.SetTextSize(rs[0]);
			assertEquals(rs[1], ((Paint) label.get(font)).getTextSize(), 0);
		}
		// Text of spaces alone yields null rather than an empty texture.
		assertNull(font.GetTextTexture("  ", 0, 0, 0));
	}

	@Test
	public void textTextureKeepsItsSizeAndUploadsAGlTexture() {
		Map<String, Object[]> calls = new HashMap<>();
		// The proxy returns null for every call and writes texture id 5 on glGenTextures; the map
		// keeps only the last arguments for each method name.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, args) -> {
			if (m.getName().equals("glGenTextures"))
				((int[]) args[1])[0] = 5;
			calls.put(m.getName(), args);
			return null;
		});
		Bitmap text = Bitmap.createBitmap(37, 20, Bitmap.Config.ARGB_8888);
		text.eraseColor(0xFF102030);

		TextTexture texture = new TextTexture(text, gl, 37, 20);
		assertEquals(37, texture.mWidth);
		assertEquals(20, texture.mHeight);
		assertEquals(5, texture.mTextureID);
		assertEquals(5, calls.get("glBindTexture")[1]);
		// a power-of-two texture with the text in its corner
		Object[] image = calls.get("glTexImage2D");
		// The texture is rounded up to powers of two: 37 becomes 64 and 20 becomes 32.
		assertEquals(64, image[3]);
		assertEquals(32, image[4]);
		Object[] sub = calls.get("glTexSubImage2D");
		assertEquals(37, sub[4]);
		assertEquals(20, sub[5]);
		// Only the text area is uploaded: 37 × 20 pixels at 4 bytes each is 2960 bytes.
		assertEquals(37 * 20 * 4, ((Buffer) sub[8]).remaining());

		// With no GL the sizes are still kept, and the texture id stays 0.
		TextTexture noGl = new TextTexture(text, null, 37, 20);
		assertEquals(37, noGl.mWidth);
		assertEquals(0, noGl.mTextureID);
	}
}
