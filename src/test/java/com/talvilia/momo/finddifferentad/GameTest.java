/*
 * Drives BeatActivity under Robolectric by tapping, clicking and running the main looper, then
 * checks scoring, the time bar, the three bonus buttons, the dialogs and the saved preferences.
 * Each test gets a freshly set-up game from the field initializers, and stopThread interrupts its
 * GameView thread afterwards. Tests that write mProgressValue themselves first call stopClock, so
 * the running thread cannot move the value meanwhile. Level changes and time-outs need real time
 * to pass, which play provides.
 */
package com.talvilia.momo.finddifferentad;

import static com.talvilia.momo.finddifferentad.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * JUnit creates a new instance for every test, so each test starts its own game at level 0.
	 */
	ActivityController<BeatActivity> controller = Robolectric.buildActivity(BeatActivity.class).setup();
	BeatActivity game = controller.get();

	@After
	public void stopThread() {
		game.mGameView.threadInterrupt();
	}

	/**
	 * Reads back, through Robolectric's shadow, which drawable resource the ImageView was given.
	 */
	static int drawn(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	void tapBox(Rect box) {
		tap(game, box.centerX(), box.centerY());
	}

	/** Stops the GameView thread, so that the time bar holds still. */
	void stopClock() throws InterruptedException {
		// Holding the thread reference lets join wait until that very thread has ended, so no
		// later tick changes mProgressValue.
		Thread thread = game.mGameView.mThread;
		game.mGameView.threadInterrupt();
		thread.join();
	}

	/** A point in the pictures outside every difference box. */
	Point missPoint() {
		// Scans a 480 by 640 grid in steps of 5 and checks each point against all five boxes of
		// both pictures; the first point that none of them holds is returned.
		for (int y = 0; y < 640; y += 5)
			for (int x = 0; x < 480; x += 5) {
				boolean inBox = false;
				for (int i = 0; i < 5; i++)
					inBox |= game.mLevelRectList.get(i).contains(x, y) || game.mLevelRectList2.get(i).contains(x, y);
				if (!inBox)
					return new Point(x, y);
			}
		throw new AssertionError("no miss point");
	}

	void click(int id) {
		game.findViewById(id).performClick();
		idle();
	}

	String dialogTitle() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void levelStartsWithAFreshPairItsScaledBoxesAndAFullTimeBar() {
		int girl = game.mGirlId;
		assertEquals(Arrays.asList(girl), game.mHaveLevel);
		assertEquals(game.mImgList[girl * 2], drawn(game.findViewById(R.id.img1)));
		assertEquals(game.mImgList[girl * 2 + 1], drawn(game.findViewById(R.id.img2)));
		// The 720 by 1280 dp test screen is 3/2 times 480 wide and 8/5 times 800 high, so x scales
		// by 3/2 and y by 8/5, and the lower picture's top at 320 becomes 512.
		assertEquals(512, game.findViewById(R.id.img2).getTop());
		int[] box = game.mLevelData[girl][4];
		assertEquals(new Rect(box[0] * 3 / 2, box[1] * 8 / 5, box[2] * 3 / 2, box[3] * 8 / 5),
				game.mLevelRectList.get(4));
		// The lower picture's boxes are the same level data shifted down by 320 before scaling.
		assertEquals(new Rect(box[0] * 3 / 2, (box[1] + 320) * 8 / 5, box[2] * 3 / 2, (box[3] + 320) * 8 / 5),
				game.mLevelRectList2.get(4));
		assertEquals(9000, game.mProgressbar.getMax());
		// The clock has already run during setup, so the bar sits a little below its 9000 maximum.
		assertTrue(game.mProgressValue > 8500);
	}

	@Test
	public void hitsInEitherPictureScoreAndMissesCostTime() throws Exception {
		stopClock();
		tapBox(game.mLevelRectList.get(0));
		tapBox(game.mLevelRectList2.get(1));
		// Two finds at 50 points each, one in each picture, make 100 and lift the bonus from 1000
		// to 1200; each find is marked in both box lists.
		assertEquals("Score:100", text(R.id.scoreText));
		assertEquals("1200", text(R.id.bonusText));
		assertEquals(game.mLevelRectList.subList(0, 2), game.mRightList);
		assertEquals(game.mLevelRectList2.subList(0, 2), game.mRightList2);

		int time = game.mProgressValue;
		// Tapping the lower copy of difference 0, which is already found, counts as a miss and
		// costs 300.
		tapBox(game.mLevelRectList2.get(0));
		assertEquals(time - 300, game.mProgressValue);
		// y 650 lies below both pictures, so the tap is ignored and no time is lost.
		tap(game, 240, 650);
		assertEquals(time - 300, game.mProgressValue);
		Point miss = missPoint();
		tap(game, miss.x, miss.y);
		assertEquals(time - 600, game.mProgressValue);
		assertEquals("Score:100", text(R.id.scoreText));
	}

	@Test
	public void fiveFoundStartsTheNextLevelAboutASecondLater() throws Exception {
		int first = game.mGirlId;
		for (int i = 0; i < 5; i++)
			tapBox(game.mLevelRectList.get(i));
		// The next level starts only after a delay, so straight after the fifth find the game is
		// still at level 0.
		assertEquals(0, game.mLevelId);
		play(2000);
		assertEquals(1, game.mLevelId);
		assertNotEquals(first, game.mGirlId);
		// Each new level takes 300 off the time bar, so 9000 at level 0 becomes 8700 at level 1;
		// the score of 250 is five finds at 50.
		assertEquals(8700, game.mProgressMax);
		assertEquals(0, game.mRightCount);
		assertEquals("Score:250", text(R.id.scoreText));
	}

	@Test
	public void timeRunningOutSavesTheScoreAndPlayAgainStartsOver() throws Exception {
		tapBox(game.mLevelRectList.get(0));
		// Skipping wins level 0 without adding points, so the score stays at the single find's 50.
		click(R.id.level);
		play(2000);
		// With 100 left, a second of running clock drains the bar and ends the run.
		game.mProgressValue = 100;
		play(1000);
		assertFalse(game.mTimeplay);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Your Score:50", ((TextView) dialog.findViewById(R.id.scoretext)).getText().toString());
		// The failed run's 50 is stored as the top saved score.
		assertEquals(50, game.getSharedPreferences("SexyFindDiff", 0).getInt("score0", -1));

		// Play again resets the level, the time bar, the score, the bonus and the skip icon.
		assertTrue(press("Play again"));
		assertEquals(0, game.mLevelId);
		assertEquals(9000, game.mProgressMax);
		assertEquals("Score:0", text(R.id.scoreText));
		assertEquals("1000", text(R.id.bonusText));
		assertEquals(R.drawable.iconlevel, drawn(game.findViewById(R.id.level)));
	}

	@Test
	public void missesThatDrainTheTimeFailAndMenuLeaves() throws Exception {
		stopClock();
		// A miss costs 300, but the bar stops at 0 instead of going negative; the failure dialog's
		// Menu button then closes the game.
		game.mProgressValue = 200;
		Point miss = missPoint();
		tap(game, miss.x, miss.y);
		assertEquals(0, game.mProgressValue);
		assertTrue(press("Menu"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void skipWinsTheLevelAndGreysWithoutBonus() throws Exception {
		click(R.id.level);
		// Skipping spends the whole starting bonus of 1000, so a second skip on the next level is
		// refused and both the status and the find count stay at 0.
		assertEquals("0", text(R.id.bonusText));
		assertEquals(R.drawable.iconlevelgrey, drawn(game.findViewById(R.id.level)));
		play(2000);
		assertEquals(1, game.mLevelId);
		click(R.id.level);
		assertEquals(0, game.mGameStatus);
		assertEquals(0, game.mRightCount);
	}

	@Test
	public void addTimeAddsUpToTheMaximumOnlyWithBonus() throws Exception {
		stopClock();
		// At 8500 the added time is cut off at the 9000 maximum.
		game.mProgressValue = 8500;
		click(R.id.addtime);
		assertEquals(9000, game.mProgressValue);
		game.mProgressValue = 5000;
		game.mBonus = 1000;
		// With a bonus of 1000, adding time gives 1000 more and costs 700. That leaves 300, which
		// is too little for another: the icon greys and the third click changes nothing.
		click(R.id.addtime);
		assertEquals(6000, game.mProgressValue);
		assertEquals(R.drawable.iconaddgrey, drawn(game.findViewById(R.id.addtime)));
		click(R.id.addtime);
		assertEquals(6000, game.mProgressValue);
		assertEquals("300", text(R.id.bonusText));
	}

	@Test
	public void tipRevealsTheFirstDifferenceNotFoundOnlyWithBonus() {
		// One find raises the bonus to 1100. The tip costs 800, leaving 300, and marks difference
		// 1 in both pictures without scoring. The second click is refused, so the find count stays
		// at 2.
		tapBox(game.mLevelRectList.get(0));
		click(R.id.tip);
		assertEquals(game.mLevelRectList.subList(0, 2), game.mRightList);
		assertEquals(game.mLevelRectList2.subList(0, 2), game.mRightList2);
		assertEquals("Score:50", text(R.id.scoreText));
		assertEquals("300", text(R.id.bonusText));
		assertEquals(R.drawable.icontipgrey, drawn(game.findViewById(R.id.tip)));
		click(R.id.tip);
		assertEquals(2, game.mRightCount);
	}

	@Test
	public void soundSwitchIsRemembered() {
		// The sound setting carries over into a newly built activity, which reads it back when it
		// starts.
		click(R.id.sound);
		assertFalse(game.isSoundOn);
		assertEquals(R.drawable.sound_off, drawn(game.findViewById(R.id.sound)));
		BeatActivity again = Robolectric.buildActivity(BeatActivity.class).setup().get();
		again.mGameView.threadInterrupt();
		assertFalse(again.isSoundOn);
		assertEquals(R.drawable.sound_off, drawn(again.findViewById(R.id.sound)));
		click(R.id.sound);
		assertEquals(R.drawable.sound, drawn(game.findViewById(R.id.sound)));
	}

	@Test
	public void closeImageHidesTheAd() {
		// The tap goes to the centre of the close image, taken in window coordinates.
		View close = game.findViewById(R.id.closeimg);
		int[] at = new int[2];
		close.getLocationInWindow(at);
		assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
		tap(game, at[0] + close.getWidth() / 2, at[1] + close.getHeight() / 2);
		assertEquals(View.GONE, game.findViewById(R.id.adlayout).getVisibility());
	}

	@Test
	public void backAsksToExit() {
		// While the exit dialog shows, the game thread is stopped; Back restarts it, and Menu
		// finishes the activity.
		back(game);
		assertEquals("Exit", dialogTitle());
		assertNull(game.mGameView.mThread);
		assertTrue(press("Back"));
		assertNotNull(game.mGameView.mThread);
		back(game);
		assertTrue(press("Menu"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void comingBackShowsThePauseDialog() {
		// Stopping the activity ends the thread. On return the pause dialog waits, and Back
		// resumes play with status 0.
		controller.pause().stop();
		assertNull(game.mGameView.mThread);
		controller.restart().resume();
		assertEquals("Pause", dialogTitle());
		assertTrue(press("Back"));
		assertNotNull(game.mGameView.mThread);
		assertEquals(0, game.mGameStatus);
		controller.pause().stop().restart().resume();
		assertTrue(press("Menu"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void fifthLevelAsksForARating() throws Exception {
		// Skipping from level 3 reaches the fifth level, which shows the rating dialog and stops
		// the thread.
		game.mLevelId = 3;
		click(R.id.level);
		play(2000);
		assertEquals("Rate us", dialogTitle());
		assertNull(game.mGameView.mThread);
		assertTrue(press("OK"));
		assertEquals("market://details?id=com.talvilia.momo.finddifferentad",
				shadowOf(game).getNextStartedActivity().getDataString());

		// From here no app opens store links: OK then goes on as Cancel does.
		shadowOf(game.getApplication()).checkActivities(true);
		// Each button is tried on its own new game, and either way play resumes with the thread
		// running and status 0.
		for (String button : new String[] { "Cancel", "OK" }) {
			BeatActivity other = Robolectric.buildActivity(BeatActivity.class).setup().get();
			other.mLevelId = 3;
			other.findViewById(R.id.level).performClick();
			play(2000);
			assertTrue(press(button));
			assertEquals(0, other.mGameStatus);
			assertNotNull(other.mGameView.mThread);
			other.mGameView.threadInterrupt();
		}
	}

	@Test
	public void failedScoresEnterTheTopThreeAndTiesDoNotDisplace() {
		SharedPreferences prefs = game.getSharedPreferences("SexyFindDiff", 0);
		// Seeds a top three of 500, 300 and 100 before a fresh game is built.
		prefs.edit().putInt("score0", 500).putInt("score1", 300).putInt("score2", 100).commit();
		game.mGameView.threadInterrupt();
		game = Robolectric.buildActivity(BeatActivity.class).setup().get();
		game.mScore = 400;
		// 400 pushes 300 and 100 down and drops 100. The later 300 only equals the third score, so
		// the list stays 500, 400, 300.
		game.setFail();
		game.mScore = 300;
		game.setFail();
		assertEquals(Arrays.asList(500, 400, 300), Arrays.asList(prefs.getInt("score0", 0),
				prefs.getInt("score1", 0), prefs.getInt("score2", 0)));
	}

	@Test
	public void fromLevelTwentyFiveTheTimeBarStaysAt1500() throws Exception {
		// Skipping from 25 enters level 26, where 9000 less 300 per level would give 1200; the bar
		// stays at 1500 instead.
		game.mLevelId = 25;
		click(R.id.level);
		play(2000);
		assertEquals(1500, game.mProgressMax);
	}

	@Test
	public void noPictureRepeatsWithinARun() throws Exception {
		// Adding 17 modulo 30 always picks a picture other than the current one. Marking the other
		// 28 as used leaves it the only choice for the next level.
		int left = (game.mGirlId + 17) % 30;
		for (int i = 0; i < 30; i++)
			if (i != left && i != game.mGirlId)
				game.mHaveLevel.add(i);
		click(R.id.level);
		play(2000);
		assertEquals(left, game.mGirlId);
	}
}
