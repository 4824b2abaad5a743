/*
 * Reaches the reward screen the way the game does, by winning the last level, then checks that the
 * gallery holds the game's pictures and that both menu items act on the selected one. reward
 * builds the screen from the game's own intent so the picture list comes through, then selects
 * position 3. The save tests set, or leave unset, the external storage state to take each of the
 * two branches.
 */
package com.talvilia.momo.finddifferentad;

import static com.talvilia.momo.finddifferentad.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.Gallery;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

	/** Wins the thirtieth level and returns what the game starts then. */
	static Intent afterLastLevel() throws InterruptedException {
		BeatActivity game = Robolectric.buildActivity(BeatActivity.class).setup().get();
		// Skipping from 29 wins the thirtieth level, and the game starts the reward screen instead
		// of another level.
		game.mLevelId = 29;
		game.findViewById(R.id.level).performClick();
		play(2000);
		// Only the intent is needed, so the game thread is stopped at once.
		game.mGameView.threadInterrupt();
		return shadowOf(game).getNextStartedActivity();
	}

	/** The reward screen with the fourth picture (a2a) chosen in its gallery. */
	static maincontant reward() throws InterruptedException {
		maincontant reward = Robolectric.buildActivity(maincontant.class, afterLastLevel()).setup().get();
		((Gallery) reward.findViewById(R.id.GalleryView)).setSelection(3);
		idle();
		return reward;
	}

	@Test
	public void lastLevelOpensTheRewardScreen() throws Exception {
		assertEquals(maincontant.class.getName(), afterLastLevel().getComponent().getClassName());
	}

	@Test
	public void galleryShowsTheGamePictures() throws Exception {
		Gallery gallery = reward().findViewById(R.id.GalleryView);
		// Positions follow the array order of the intent, so position 1 holds its second entry.
		assertEquals(60, gallery.getCount());
		assertEquals(R.drawable.a1a, gallery.getItemAtPosition(1));
	}

	@Test
	public void setsTheChosenPictureAsWallpaper() throws Exception {
		maincontant reward = reward();
		assertEquals("Set as wallpaper",
				shadowOf(reward).getOptionsMenu().findItem(R.id.menusetwp).getTitle().toString());
		shadowOf(reward).clickMenuItem(R.id.menusetwp);
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		// Robolectric's wallpaper shadow records the resource given to setResource, so the check
		// can name a2a directly.
		assertTrue(WallpaperManager.getInstance(reward).hasResourceWallpaper(R.drawable.a2a));
	}

	@Test
	public void savesTheChosenPictureToTheCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(reward()).clickMenuItem(R.id.menusavesd);
		assertEquals("Picture saved to the SD card", ShadowToast.getTextOfLatestToast());
		// The saved file is named after the chosen resource entry.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "a2a.png").length() > 0);
	}

	@Test
	public void withoutACardNothingIsSaved() throws Exception {
		shadowOf(reward()).clickMenuItem(R.id.menusavesd);
		assertEquals("No SD card mounted", ShadowToast.getTextOfLatestToast());
		// Robolectric reports external storage as not mounted unless a test sets it, so the
		// no-card branch runs here.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "a2a.png").exists());
	}
}
