package at.valtetia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A list row that flips between the row itself (child 0) and its sub-actions (child 1).
 */
public class ListViewFlipper extends ViewFlipper {

	public ListViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void toggleSubActions() {
		// Switches between child 0 and child 1 only; any further child is never shown this way.
		setDisplayedChild(isSubActions() ? 0 : 1);
	}

	public final boolean isSubActions() {
		return getDisplayedChild() == 1;
	}
}
