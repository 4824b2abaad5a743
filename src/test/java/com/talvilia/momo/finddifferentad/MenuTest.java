/*
 * Checks the start screen of FinddifferentsActivity on the default 480 by 800 test screen: its
 * background art, and that taps at fixed points open the game, the help dialog, the high score
 * dialog and a store search. Taps go in through the window, so each point has to fall inside one
 * of the activity's area rectangles. Empty space does nothing, and back finishes the screen.
 */
package com.talvilia.momo.finddifferentad;

import static com.talvilia.momo.finddifferentad.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Built, started and resumed afresh for every test.
	 */
	FinddifferentsActivity menu = Robolectric.setupActivity(FinddifferentsActivity.class);

	@Test
	public void menuShowsTheArtWithItsFourAreas() {
		ViewGroup content = menu.findViewById(android.R.id.content);
		assertEquals(R.drawable.bg,
				shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(480, content.getWidth());
		assertEquals(800, content.getHeight());
		assertEquals(266, menu.startRect.left);
		assertEquals(646, menu.moreRect.bottom);
	}

	@Test
	public void startOpensTheGame() {
		tap(menu, 330, 280);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(BeatActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void helpOpensTheHelpDialog() {
		tap(menu, 300, 560);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.helptext));
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void highScoresListTheSavedTopThree() {
		tap(menu, 170, 350);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With no saved scores the third line ends in 0. After three scores are written to the
		// same preferences, reopening the dialog shows them, so it reads them each time it opens.
		assertTrue(((TextView) dialog.findViewById(R.id.scoretext3)).getText().toString().endsWith(" 0"));

		RuntimeEnvironment.getApplication().getSharedPreferences("SexyFindDiff", Context.MODE_PRIVATE)
				.edit().putInt("score0", 500).putInt("score1", 300).putInt("score2", 100).commit();
		tap(menu, 170, 350);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TextView first = dialog.findViewById(R.id.scoretext1);
		assertTrue(first.getText().toString().endsWith(" 500"));
		assertTrue(((TextView) dialog.findViewById(R.id.scoretext3)).getText().toString().endsWith(" 100"));
		assertNotEquals(Typeface.DEFAULT, first.getTypeface());
	}

	@Test
	public void moreSearchesTheStore() {
		tap(menu, 150, 570);
		assertEquals("market://search?q=pub:SampleStudio",
				shadowOf(menu).getNextStartedActivity().getDataString());

		// Once store links no longer resolve to any activity, the second tap must leave the menu
		// open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(menu, 150, 570);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void tapOutsideDoesNothingAndBackCloses() {
		tap(menu, 20, 20);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestDialog());
		back(menu);
		assertTrue(menu.isFinishing());
	}
}
