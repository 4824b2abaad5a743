/*
 * Game-screen overlay whose worker thread ticks about every 50 ms. While the game runs, each tick
 * drains the timer held in BeatActivity and signals the activity's Handler. Message 2 is sent when
 * the timer reaches zero, and message 1 is sent once, 20 ticks after a win. Each tick also
 * requests a redraw, and onDraw circles every found difference in both pictures. All game state
 * lives in BeatActivity fields that the worker thread reads and writes. setHandler must precede
 * startNewLevel because the loop sends through mHandler.
 */
package com.talvilia.momo.finddifferentad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class GameView extends View implements Runnable {

	Bitmap mCircle = null;

	Handler mHandler = null;
	Thread mThread = null;

	BeatActivity mContext;

	int handx = 0, handy = 0;

	int showTime = 0;
	boolean isDrawRighthand = false, isDrawLefthand = false;

	float xDiv = 0.0F, yDiv = 0.0F;
	int mAssId = 0;

	int mStep = 0;

	int[][][] mapdata;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The cast requires the hosting context to be a BeatActivity.
		mContext = (BeatActivity) context;
		mCircle = ((BitmapDrawable) getResources().getDrawable(R.drawable.circle1))
				.getBitmap();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void startNewLevel() {
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
	}

	/**
	 * Clearing mThread lets the next startNewLevel start a fresh thread.
	 */
	public void threadInterrupt() {
		if (mThread != null)
			mThread.interrupt();
		mThread = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mContext.mRightCount > 0) {
			// Index i reads both lists, so each must hold at least mRightCount rects.
			for (int i = 0; i < mContext.mRightCount; i++) {
				canvas.drawBitmap(mCircle, null,
						mContext.mRightList.get(i), null);// 绘制对比选中点
				canvas.drawBitmap(mCircle, null, mContext.mRightList2
						.get(i), null);// 绘制对比选中点
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mContext.mGameStatus != mContext.Game_RUN
				&& event.getAction() == MotionEvent.ACTION_DOWN) {
			event.getX();
			event.getY();
		}
		return false;
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				mStep++;
				if (mContext.mGameStatus == mContext.Game_RUN) {
					GameRun();
				}
				if (mContext.mGameStatus == mContext.Game_WIN) {
					mContext.mPauseTime++;
					// Equality fires message 1 once, 20 ticks (about 1 s) after a level is won.
					if (mContext.mPauseTime == 20) {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				}

				Thread.sleep(50);
			} catch (Exception e) {
				// Setting the flag again, after an interrupted sleep cleared it, ends the loop
				// after one last redraw.
				Thread.currentThread().interrupt();// 中断线程
			}
			postInvalidate();
		}
	}

	private void GameRun() {
		// The timer drops by 10 per tick. Starting from a max of 1000, the warning sound plays
		// once when the value falls below 100, and zero arrives after 100 ticks, about 5 s.
		mContext.mProgressValue -= 10;

		if (mContext.mProgressValue < (mContext.mProgressMax / 10)
				&& mContext.mTimeplay) {
			mContext.mTimeplay = false;
			mContext.playSound(BeatActivity.SOUND_TIMEOVER);
		} else if (mContext.mProgressValue <= 0) {
			mContext.mProgressValue = 0;
			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);
		}

		mContext.mProgressbar.setProgress(mContext.mProgressValue);
	}

}
