/*
 * Touch listener for a ListView that lets the user swipe a row sideways to dismiss it. On down it
 * finds the touched child and asks the callbacks whether that position may be dismissed; on move
 * past the touch slop it takes over the gesture, cancels the list's own handling and drags and
 * fades the row. On up it decides by distance or fling, then slides the row off and hands it to
 * DismissCollapseListener, or snaps it back. pendingCount and pendingDismisses are shared with the
 * dismiss listeners so all rows in flight are reported together.
 */
package at.valtetia.app.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class SwipeToDismissListener implements View.OnTouchListener {
	/**
	 * Width a row has to travel; 1 until the list is measured, and onTouch reads the list width
	 * again while it is below 2.
	 */
	private int viewWidth = 1;
	ListView listView;
	DismissCallback callbacks;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float downX;
	private boolean swiping;
	private VelocityTracker velocityTracker;
	private int downPosition;
	private View downView;
	private boolean paused;
	private int touchSlop;
	List<PendingDismissal> pendingDismisses = new ArrayList<PendingDismissal>();
	int pendingCount = 0;
	long animationDuration;

	public SwipeToDismissListener(ListView listView, DismissCallback callbacks) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());

		touchSlop = vc.getScaledTouchSlop();
		// Sixteen times the platform's minimum fling speed, so only a hard fling dismisses a row
		// dragged less than half the width.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animationDuration = listView.getContext().getResources()
				.getInteger(android.R.integer.config_shortAnimTime);

		this.listView = listView;
		this.callbacks = callbacks;
	}

	public final AbsListView.OnScrollListener getScrollListener() {
		return new ListScrollListener(this);
	}

	public final void setPaused(final boolean enabled) {
		paused = !enabled;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (viewWidth < 2) {
			viewWidth = listView.getWidth();
		}

		boolean handled = false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			if (!paused) {
				Rect rect = new Rect();
				int childCount = listView.getChildCount();
				int[] listViewCoordinates = new int[2];
				listView.getLocationOnScreen(listViewCoordinates);
				// Raw screen coordinates minus the list's screen position give list-relative
				// coordinates, the space getHitRect reports children in.
				int x = (int) event.getRawX() - listViewCoordinates[0];
				int y = (int) event.getRawY() - listViewCoordinates[1];
				for (int i = 0; i < childCount; i++) {
					View child = listView.getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains(x, y)) {
						downView = child;
						break;
					}
				}

				if (downView != null) {
					downX = event.getRawX();
					downPosition = listView.getPositionForView(downView);
					// A row the callback refuses loses downView and gets no velocity tracker, so
					// the later move and up events of this gesture are ignored.
					if (callbacks.canDismiss(downPosition)) {
						velocityTracker = VelocityTracker.obtain();
						velocityTracker.addMovement(event);
					} else {
						downView = null;
					}
				}
				// The down event is still passed on to v so its normal press and scroll handling
				// keeps working, and it is reported as handled.
				v.onTouchEvent(event);
				handled = true;
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			if (velocityTracker != null) {
				if (downView != null) {
					downView.animate().translationX(0).alpha(1)
							.setDuration(animationDuration).setListener(null);
				}
				velocityTracker.recycle();
				velocityTracker = null;
				downX = 0;
				downView = null;
				downPosition = ListView.INVALID_POSITION;
				swiping = false;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (velocityTracker != null) {
				float deltaX = event.getRawX() - downX;
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(velocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;
				// A drag beyond half the width dismisses in its own direction: with a 1080 px
				// list, more than 540 px. Otherwise a fling counts only if its speed is within the
				// fling limits, it is faster sideways than vertically and it points the same way
				// as the drag; a drag of -40 px at -3000 px/s dismisses to the left.
				if (Math.abs(deltaX) > viewWidth / 2) {
					dismiss = true;
					dismissRight = deltaX > 0;
				} else if (minFlingVelocity <= absVelocityX
						&& absVelocityX <= maxFlingVelocity
						&& absVelocityY < absVelocityX) {
					boolean veloDismiss = (velocityX < 0) == (deltaX < 0);
					dismiss = veloDismiss;
					dismissRight = velocityTracker.getXVelocity() > 0;
				}
				if (dismiss) {
					View downView = this.downView;
					final int downPosition = this.downPosition;
					// DismissFinishListener lowers pendingCount and reports all queued rows
					// together once it reaches 0.
					++pendingCount;

					if (downView == null) {
						callbacks.onDismiss(listView, new int[] { downPosition });
					} else {
						downView
								.animate()
								.translationX(
										dismissRight ? viewWidth : -viewWidth)
								.alpha(0)
								.setDuration(animationDuration)
								.setListener(
										new DismissCollapseListener(this,
												downView, downPosition));
					}
				} else {
					this.downView.animate().translationX(0).alpha(1)
							.setDuration(animationDuration).setListener(null);
				}
				// The tracker goes back to the system and the gesture state is cleared whether or
				// not the row was dismissed.
				velocityTracker.recycle();
				velocityTracker = null;
				downX = 0;
				this.downView = null;
				downPosition = ListView.INVALID_POSITION;
				swiping = false;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (velocityTracker == null || paused) {
				break;
			}

			velocityTracker.addMovement(event);
			float deltaX = event.getRawX() - downX;
			// Past the touch slop the gesture becomes a swipe: parents may no longer intercept,
			// and a copy of the event turned into ACTION_CANCEL makes the list drop its own press
			// and scroll handling. swiping stays true until up or cancel, so the row keeps
			// following even if the finger comes back within the slop.
			if (Math.abs(deltaX) > touchSlop) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL
						| (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				listView.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}

			if (swiping) {
				this.downView.setTranslationX(deltaX);
				// Opacity falls twice as fast as the drag grows, floored at 0.15: with a 1000 px
				// list, 300 px gives 0.4 and 500 px or more gives 0.15.
				this.downView.setAlpha(Math.max(0.15f, Math.min(1f, 1f
						- 2f * Math.abs(deltaX) / viewWidth)));
				handled = true;
			}
			break;
		}
		}
		return handled;
	}
}
