/*
 * Plays sound through the engine's audio callbacks and checks Robolectric's SoundPool and
 * MediaPlayer shadows. After the game starts, one effect file goes into the app's private files
 * and one music file onto the SD card. reloadSound must then run before any play, since tags are
 * found only by that scan. Effects go through the SoundPool and music through a MediaPlayer that
 * stopSound releases. Volumes from 0 to 100 become player volumes from 0 to 1.
 */
package com.callalin.skyproject.fw;

import static com.callalin.testutil.Game.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

import com.callalin.mapleliven.MapleLive;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.testutil.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Natives' sound callbacks reaching CMAudioManager: effects, music, volumes, vibration. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Test
	public void soundAndMusicPlayByTagWithTheVolumesSet() throws Exception {
		Game.start(MapleLiveActivity_G_Eng.class);
		// an effect among the private files, the music on the SD card; the players here decode nothing
		File effect = new File(MapleLive.mActivity.getFilesDir(), "0.ogg");
		File music = new File(Environment.getExternalStorageDirectory(), "/assets_ADD/sound/1.mp3");
		music.getParentFile().mkdirs();
		Files.write(effect.toPath(), new byte[] { 1 });
		Files.write(music.toPath(), new byte[] { 2 });
		// Without registered media info, the shadow MediaPlayer rejects the data source; this
		// gives a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		engine("reloadSound");
		CMAudioManager audio = MapleLive.m_AudioMgr;
		// One tag for each file found by the scan: the private effect and the SD card music.
		assertEquals(2, audio.mTags.length);

		engine("controlEffectSound", 50);
		// The first play is requested before the pool reports the file loaded, the second after;
		// both end up as playbacks, so the first is not dropped.
		engine("startSound", 0, true, 0);
		ShadowSoundPool pool = shadowOf(audio.mSoundPool);
		pool.notifyPathLoaded(effect.getPath(), true);
		engine("startSound", 0, true, 0);
		List<ShadowSoundPool.Playback> plays = pool.getPathPlaybacks(effect.getPath());
		assertEquals(2, plays.size());
		// Effect volume 50 set above plays at 0.5.
		assertEquals(0.5f, plays.get(1).leftVolume, 0);

		engine("startMusic", 1, true, 0);
		ShadowMediaPlayer player = shadowOf(audio.mMediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// Music volume 30 becomes 0.3 on the running player.
		engine("controlBgSound", 30);
		assertEquals(0.3f, player.getLeftVolume(), 1e-6);
		engine("stopSound");
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		// stopSound releases the player and clears the field, so a later startMusic needs a new
		// player.
		assertNull(audio.mMediaPlayer);

		engine("playVibrate");
		assertEquals(300L, shadowOf((Vibrator) MapleLive.mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
