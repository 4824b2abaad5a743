/*
 * Replays the steps given in the play system property against the app, starting from its launch
 * intent. A stack of activity controllers stands in for the task: open pushes a screen, and follow
 * starts the screens the front one asked for and pops the finished ones, so the front is always
 * the top. After each step, report prints the front screen, any intents sent to other apps, a
 * showing dialog's texts and any new toast. It then draws the window into a PNG, with a showing
 * dialog centred on it. Native graphics mode makes that drawing produce real pixels.
 */
package com.talvilia.momo.finddifferentad;

import static com.talvilia.momo.finddifferentad.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the app as a person would: mvn -q test -Dtest=Play -Dplay="tap 330 280; wait 1500".
 * Steps: tap X Y, press TEXT, back, leave, wait MS, menu ID. After each it prints what shows and
 * saves the screen as target/play/N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	Toast lastToast;
	List<Intent> sent = new ArrayList<>();

	@Test
	public void steps() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		report(0, "start");
		String[] steps = System.getProperty("play", "").split(";");
		// The loop stops once the last screen has finished, so any remaining steps are skipped.
		for (int n = 1; n <= steps.length && !stack.isEmpty(); n++) {
			// Splitting only at the first space keeps a button text of several words whole for
			// press.
			String[] word = steps[n - 1].trim().split(" ", 2);
			Activity front = stack.peek().get();
			switch (word[0]) {
			case "tap":
				String[] xy = word[1].trim().split(" +");
				tap(front, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
				break;
			case "press":
				if (!press(word[1].trim()))
					System.out.println("  no button " + word[1]);
				break;
			case "back":
				back(front);
				break;
			case "leave":
				// Stands for leaving the app and coming back to the front screen.
				stack.peek().pause().stop().restart().resume();
				break;
			case "wait":
				play(Long.parseLong(word[1].trim()));
				break;
			case "menu":
				shadowOf(front).clickMenuItem(
						front.getResources().getIdentifier(word[1].trim(), "id", front.getPackageName()));
				idle();
				break;
			default:
				System.out.println("  unknown step " + steps[n - 1]);
			}
			follow();
			report(n, steps[n - 1].trim());
		}
		// The game thread is stopped so that it does not run on after the test.
		if (!stack.isEmpty() && stack.peek().get() instanceof BeatActivity)
			((BeatActivity) stack.peek().get()).mGameView.threadInterrupt();
	}

	void open(Intent intent) throws Exception {
		// The screen underneath is stopped, as when a new activity covers it.
		if (!stack.isEmpty())
			stack.peek().pause().stop();
		stack.push(Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
	}

	/** Starts the screens the front one asked for, reports intents to other apps, drops finished screens. */
	void follow() throws Exception {
		// An intent with a component is one of this app's screens and gets opened; one without,
		// such as a store link, is only recorded.
		for (Intent next; (next = shadowOf(stack.peek().get()).getNextStartedActivity()) != null;) {
			if (next.getComponent() != null)
				open(next);
			else
				sent.add(next);
		}
		// Popping can uncover another finishing screen, so this repeats until a live one is on top
		// or none is left.
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty())
				stack.peek().restart().resume();
		}
		idle();
	}

	void report(int n, String step) throws Exception {
		if (stack.isEmpty()) {
			System.out.println(n + ". " + step + ": the app is closed");
			return;
		}
		Activity front = stack.peek().get();
		System.out.println(n + ". " + step + ": " + front.getClass().getSimpleName() + " in front");
		for (Intent intent : sent)
			System.out.println("  intent to another app: " + intent.getAction() + " " + intent.getDataString());
		sent.clear();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
		// Comparing by identity stops the same toast from being printed again after later steps.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (front instanceof BeatActivity)
			System.out.println("  " + ((BeatActivity) front).mScoreText.getText() + "  bonus "
					+ ((BeatActivity) front).mBonusText.getText());

		View screen = front.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View box = dialog.getWindow().getDecorView();
			// The dialog's own window is drawn separately, centred on the screen where it appears.
			canvas.translate((screen.getWidth() - box.getWidth()) / 2, (screen.getHeight() - box.getHeight()) / 2);
			box.draw(canvas);
		}
		File file = new File("target/play/" + n + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the view tree depth first and collects the shown, non-empty texts in order.
	 */
	static List<String> texts(View view, List<String> found) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			found.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), found);
		return found;
	}
}
