package com.talvilia.momo.finddifferentad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A finger and a clock for the tests and Play: touches go in through the activity's window. */
public class TestSupport {

	public static void tap(Activity activity, int x, int y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			activity.getWindow().getDecorView().dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}

	/** Presses the back key in the window that has the focus: a showing dialog's, else the activity's. */
	public static void back(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			window.getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Lets ms of real time pass for the GameView thread, running what it posts as it goes. */
	public static void play(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button with this text in the dialog that is showing; false when there is none. */
	public static boolean press(String text) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return false;
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Button button = dialog.getButton(which);
			if (button != null && text.contentEquals(button.getText())) {
				button.performClick();
				idle();
				return true;
			}
		}
		return false;
	}
}
