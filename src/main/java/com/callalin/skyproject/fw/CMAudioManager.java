/*
 * Plays game sounds by numeric tag. startSound loads an effect into a SoundPool on first use and
 * plays it from the load-complete callback; later calls replay the cached id. startMusic builds a
 * new looping MediaPlayer on every call. The constructor sizes the tag cache from the number of
 * sound files it can count, so only tags below that count ever play. releaseSounds drops the pool
 * and clears the cache, and resumeSound must run before effects work again.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Vibrator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Sound effects (SoundPool) and music (MediaPlayer) by tag. The sound for tag 12 is the file
 * "12.ogg" or "12.mp3" in the SD card's /assets_ADD/sound/, the private files or the assets
 * "sound" folder. The xor value the engine hands with a tag is kept in the signatures only: the
 * files are played as they are stored.
 */
public class CMAudioManager {
	private static final int MAX_STREAMS = 8;
	private static final long VIBRATE_TIME = 300;
	private static final String[] EXTENSIONS = { ".ogg", ".mp3" };

	/**
	 * Set on a device whose sounds must not be reloaded; Natives.reloadSound then does nothing.
	 */
	public static boolean isSoundDiffModel = false;

	/**
	 * Volumes as fractions, 1 for 100%.
	 */
	public float mBGVolumePercent = 1.0f;
	public float mEffectVolumePercent = 1.0f;

	Context mContext;
	SoundPool mSoundPool = null;
	MediaPlayer mMediaPlayer = null;
	/**
	 * The SoundPool sound id of each tag, 0 until the tag is first played.
	 */
	int[] mTags = new int[0];

	public CMAudioManager(Context context)
	{
		mContext = context;
		resumeSound();

		CMFile file = CMFile.GetInstens();
		// The array length is the sum of these counts; startSound ignores any tag at or above it.
		makeTagsArray(file.GetAssetsNumberExtensionInDir("sound", ".ogg")
				+ file.GetFilesNumberExtensionInDir(".ogg")
				+ file.GetAssetsNumberExtensionInDir("sound", ".mp3")
				+ file.GetFilesNumberExtensionInDir(".mp3")
				+ file.GetSDCardFileInDir("/assets_ADD/sound/"));
	}

	public void makeTagsArray(int count)
	{
		mTags = new int[count];
	}

	/**
	 * Makes the SoundPool again after releaseSounds. A sound is played as soon as its first load
	 * completes.
	 */
	public void resumeSound()
	{
		if (mSoundPool != null)
			return;

		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		// Only a successful load (status 0) plays, and this callback is how the first startSound
		// for a tag is heard.
		mSoundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
			if (status == 0)
				playEffect(sampleId);
		});
	}

	public void startSound(int tag, int xor) throws IOException
	{
		// A null pool means releaseSounds ran without a later resumeSound, so the call is dropped.
		if (mSoundPool == null || tag < 0 || tag >= mTags.length)
			return;

		// A nonzero entry means the load was already requested, so the sound is only played.
		if (mTags[tag] != 0)
		{
			playEffect(mTags[tag]);
			return;
		}

		String path = findFile(tag);
		String asset = findAsset(tag);
		// The id is stored as soon as loading starts; if neither a file nor an asset exists, the
		// entry stays 0 and the next call searches again.
		if (path != null)
			mTags[tag] = mSoundPool.load(path, 1);
		else if (asset != null)
			mTags[tag] = mSoundPool.load(mContext.getAssets().openFd(asset), 1);
	}

	private void playEffect(int soundId)
	{
		mSoundPool.play(soundId, mEffectVolumePercent, mEffectVolumePercent, 1, 0, 1.0f);
	}

	/**
	 * Plays the tag's file as looping music in place of the one playing.
	 */
	public void startMusic(Context context, int tag, int xor) throws IOException
	{
		// Any current player is released first, so only one music track ever plays.
		stopMusic();

		String path = findFile(tag);
		String asset = findAsset(tag);
		if (path == null && asset == null)
			return;

		mMediaPlayer = new MediaPlayer();
		if (path != null)
		{
			mMediaPlayer.setDataSource(path);
		}
		else
		{
			AssetFileDescriptor afd = context.getAssets().openFd(asset);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
		}
		mMediaPlayer.setLooping(true);
		mMediaPlayer.setVolume(mBGVolumePercent, mBGVolumePercent);
		// prepare runs synchronously, so the call blocks until the source is ready and then
		// starts.
		mMediaPlayer.prepare();
		mMediaPlayer.start();
	}

	private void stopMusic()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Stops the music and the effects that are playing.
	 */
	public void stopSound()
	{
		stopMusic();

		// Effects are paused, while the music player is released outright and has to be started
		// again with startMusic.
		if (mSoundPool != null)
			mSoundPool.autoPause();
	}

	public void releaseSounds()
	{
		stopMusic();

		if (mSoundPool != null)
		{
			mSoundPool.release();
			mSoundPool = null;
		}
		// Clearing the ids makes every tag load again into the next pool, because ids belong to
		// the pool that issued them.
		Arrays.fill(mTags, 0);
	}

	public void playVibrate()
	{
		((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_TIME);
	}

	public void setBgVolume(int percent)
	{
		// 50 becomes 0.5. Music takes the new level at once; effects take it only on their next
		// play.
		mBGVolumePercent = (float) percent / 100f;

		if (mMediaPlayer != null)
			mMediaPlayer.setVolume(mBGVolumePercent, mBGVolumePercent);
	}

	public void setEffectVolume(int percent)
	{
		mEffectVolumePercent = (float) percent / 100f;
	}

	/**
	 * The tag's file on the SD card or in the private files, or null.
	 */
	private String findFile(int tag)
	{
		// Extensions form the outer loop, so for tag 12 the order is SD 12.ogg, private 12.ogg, SD
		// 12.mp3, private 12.mp3.
		for (String ext : EXTENSIONS)
		{
			File added = new File(Environment.getExternalStorageDirectory(), "/assets_ADD/sound/" + tag + ext);
			if (added.exists())
				return added.getPath();

			File own = new File(mContext.getFilesDir(), tag + ext);
			if (own.exists())
				return own.getPath();
		}
		return null;
	}

	/**
	 * The tag's file in the assets "sound" folder, or null.
	 */
	private String findAsset(int tag)
	{
		for (String ext : EXTENSIONS)
			if (CMResReader.exists("sound/" + tag + ext))
				return "sound/" + tag + ext;

		return null;
	}
}
