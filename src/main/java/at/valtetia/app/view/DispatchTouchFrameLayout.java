/*
 * Lets an outside listener see every touch event that reaches this frame before it is dispatched
 * to the children; the listener's return value is ignored, so it cannot consume events.
 */
package at.valtetia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame whose touch listener sees each touch before the children get it.
 */
public class DispatchTouchFrameLayout extends FrameLayout {

	private OnTouchListener touchListener;

	public DispatchTouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(this, event);
		}
		return super.dispatchTouchEvent(event);
	}
}
