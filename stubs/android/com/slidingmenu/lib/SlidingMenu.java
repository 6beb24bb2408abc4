/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working
 * replacement with the members the app calls. It holds the activity's content and, behind it,
 * the menu; showing the menu moves the content aside by the menu's width. A horizontal swipe
 * opens and closes the menu unless the touch mode is TOUCHMODE_NONE.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;

	/** Draws the menu while it opens: percentOpen is 0 when hidden, 1 when shown. */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private CanvasTransformer mTransformer;
	private Drawable mShadow;
	private int mShadowWidth;
	private float mFadeDegree;
	private int mTouchMode = TOUCHMODE_FULLSCREEN;
	private float mPercentOpen;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.GONE);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only the menu on the left is supported. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setBehindWidthRes(int resId) {
		mBehind.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		mBehind.requestLayout();
		mAbove.setTranslationX(mPercentOpen * mBehind.getLayoutParams().width);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mTransformer = transformer;
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the content's children are always moved, whereas the library
		// wraps the whole window for SLIDING_WINDOW.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mAbove.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, mBehind);
	}

	public void toggle() {
		// The menu opens or closes at once, while the library animates the slide.
		setOpen(mPercentOpen == 0);
	}

	public void showContent() {
		setOpen(false);
	}

	private void setOpen(boolean open) {
		mPercentOpen = open ? 1 : 0;
		mBehind.setVisibility(open ? View.VISIBLE : View.GONE);
		mAbove.setTranslationX(mPercentOpen * mBehind.getLayoutParams().width);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return mTouchMode != TOUCHMODE_NONE && swiped(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchMode == TOUCHMODE_NONE) {
			return false;
		}
		swiped(event);
		return true;
	}

	/** True when the move is a swipe that opens a hidden menu or closes a shown one, now done. */
	private boolean swiped(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - mDownX;
			// The library drags the content with the finger; here a swipe past the touch slop
			// toward the other state only toggles the menu.
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& (dx > 0) == (mPercentOpen == 0)) {
				toggle();
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == mAbove) {
			boolean result = super.drawChild(canvas, child, drawingTime);
			if (mShadow != null && mPercentOpen > 0) {
				int edge = (int) mAbove.getTranslationX();
				mShadow.setBounds(edge - mShadowWidth, 0, edge, getHeight());
				mShadow.draw(canvas);
			}
			return result;
		}
		int saved = canvas.save();
		if (mTransformer != null) {
			mTransformer.transformCanvas(canvas, mPercentOpen);
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.drawColor(Color.argb((int) (255 * mFadeDegree * (1 - mPercentOpen)), 0, 0, 0));
		canvas.restoreToCount(saved);
		return result;
	}
}
