package at.valtetia.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A view that the user pulls down at its top to refresh it. The header that shows the pull's
 * state belongs to the subclass.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements View.OnTouchListener {

	/**
	 * Reported only on a change; REFRESH_FINISHED is always followed at once by RESET.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, REFRESH_FINISHED
	}

	/**
	 * Told of each change of the pull's state.
	 */
	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state);
	}

	/** How far, in pixels, the user pulls before letting go refreshes. */
	private final int releaseDistance;
	protected final T refreshableView;
	private State state = State.RESET;
	/**
	 * Y where the pull began; -1 while no pull is in progress.
	 */
	private float startY = -1;
	private OnRefreshListener<T> onRefreshListener;
	private OnPullEventListener<T> onPullEventListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 80 dp in pixels, e.g. 160 at density 2.
		releaseDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
		// Runs before any subclass field initializers; see the header field of
		// PullToRefreshListView.
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setOnTouchListener(this);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True while the view shows its first row at its top, where a pull starts. */
	protected abstract boolean isReadyForPull();

	/** Shows the state in the header. */
	protected abstract void onStateChanged(State state);

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	/**
	 * Listeners see REFRESH_FINISHED only when a refresh was running; otherwise this just returns
	 * to RESET.
	 */
	public final void onRefreshComplete() {
		if (state == State.REFRESHING) {
			setState(State.REFRESH_FINISHED);
		}
		setState(State.RESET);
	}

	private void setState(State newState) {
		if (newState != state) {
			state = newState;
			onStateChanged(newState);
			if (onPullEventListener != null) {
				onPullEventListener.onPullEvent(this, newState);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While refreshing, gestures neither start a pull nor change the state.
		if (state == State.REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = isReadyForPull() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull can begin mid-gesture, once the list has scrolled back to its top.
			if (startY < 0 && isReadyForPull()) {
				startY = event.getY();
			} else if (startY >= 0) {
				float distance = event.getY() - startY;
				// Pulling back up to or above the start point returns to RESET.
				setState(distance >= releaseDistance ? State.RELEASE_TO_REFRESH
						: distance > 0 ? State.PULL_TO_REFRESH : State.RESET);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// CANCEL never refreshes, even past the release distance.
			if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
				setState(State.REFRESHING);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			} else {
				setState(State.RESET);
			}
			break;
		default:
			break;
		}
		// Never consumes the event, so the list still scrolls and takes clicks.
		return false;
	}
}
