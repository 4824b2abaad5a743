/*
 * Main menu screen. onCreate scales four fixed touch rectangles from a 480x800 design to the real
 * display, and onTouchEvent tests each finger-down point against them in turn. A hit on start
 * launches BeatActivity, help and score open AlertDialogs built from inflated layouts, and more
 * opens a market search. The rectangles are built only in onCreate and read in onTouchEvent. Back
 * finishes the activity.
 */
package com.talvilia.momo.finddifferentad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class FinddifferentsActivity extends Activity
{
	// Touch areas of the menu icons, designed for a 480x800 screen
	int[][] iconRect = { { 266, 164, 390, 400 }, { 92, 256, 252, 456 },
			{ 224, 465, 384, 666 }, { 98, 496, 200, 646 } };

	/**
	 * Pixel-space hit areas built in onCreate from the matching iconRect rows: start from row 0,
	 * score from row 1, help from row 2 and more from row 3.
	 */
	Rect startRect;
	Rect helpRect;
	Rect scoreRect;
	Rect moreRect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int wid = dm.widthPixels;
		int hei = dm.heightPixels;

		// Multiplying before dividing keeps integer precision. On a 720x1280 display, row 0
		// becomes 266*720/480=399, 164*1280/800=262 (truncated from 262.4), 585 and 640.
		startRect = new Rect(iconRect[0][0] * wid / 480, iconRect[0][1] * hei
				/ 800, iconRect[0][2] * wid / 480, iconRect[0][3] * hei / 800);
		scoreRect = new Rect(iconRect[1][0] * wid / 480, iconRect[1][1] * hei
				/ 800, iconRect[1][2] * wid / 480, iconRect[1][3] * hei / 800);
		helpRect = new Rect(iconRect[2][0] * wid / 480, iconRect[2][1] * hei
				/ 800, iconRect[2][2] * wid / 480, iconRect[2][3] * hei / 800);
		moreRect = new Rect(iconRect[3][0] * wid / 480, iconRect[3][1] * hei
				/ 800, iconRect[3][2] * wid / 480, iconRect[3][3] * hei / 800);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only finger-down is handled. The rectangles are tested in the order start, help, score,
		// more, and the first one containing the point wins.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) (event.getX());
			int y = (int) (event.getY());
			if (startRect.contains(x, y)) {
				Intent intent = new Intent(this, BeatActivity.class);
				startActivity(intent);
			} else if (helpRect.contains(x, y)) {
				View helpView = View
						.inflate(FinddifferentsActivity.this, R.layout.faildialog, null);
				new AlertDialog.Builder(FinddifferentsActivity.this)
						.setTitle(R.string.help).setView(helpView)
						.setPositiveButton(getString(R.string.ensure), null)
						.show();
			} else if (scoreRect.contains(x, y)) {
				// Scores are read from the private preferences file under keys score0 to score2,
				// and a missing key shows as 0.
				SharedPreferences sp = this.getSharedPreferences("SexyFindDiff",
						Context.MODE_PRIVATE);
				int[] mScoreList = { 0, 0, 0 };
				mScoreList[0] = sp.getInt("score0", 0);
				mScoreList[1] = sp.getInt("score1", 0);
				mScoreList[2] = sp.getInt("score2", 0);

				View scoreView = View.inflate(FinddifferentsActivity.this,
						R.layout.scoreview, null);

				TextView highscore = scoreView
						.findViewById(R.id.highscoretext);
				TextView score1 = scoreView
						.findViewById(R.id.scoretext1);
				TextView score2 = scoreView
						.findViewById(R.id.scoretext2);
				TextView score3 = scoreView
						.findViewById(R.id.scoretext3);
				score1.setText("1.            " + mScoreList[0]);
				score2.setText("2.           " + mScoreList[1]);
				score3.setText("3.           " + mScoreList[2]);

				// The font is loaded from assets on every score tap and applied to the title and
				// all three rows.
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/gameFont.ttf");
				highscore.setTypeface(tf);
				score1.setTypeface(tf);
				score2.setTypeface(tf);
				score3.setTypeface(tf);

				new AlertDialog.Builder(FinddifferentsActivity.this)
						.setView(scoreView)
						.setPositiveButton(getString(R.string.ensure), null)
						.show();

			} else if (moreRect.contains(x, y)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens a store search through whichever app handles market: URIs; without one the
				// menu stays.
				intent.setData(Uri.parse("market://search?q=pub:SampleStudio"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the menu, and every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

}
