package at.valtetia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import at.valtetia.common.Styleables;

/**
 * Holds the position FlowLayout computes for a child, its optional margins and a forced line
 * break.
 */
public final class FlowLayoutParams extends ViewGroup.LayoutParams {

	/** Defines the offset from the left */
	int positionX;

	/** Defines the offset from the top  */
	int positionY;

	/** Horizontal spacing after this child */
	int marginRight = UNSPECIFIED;
	int marginBottom = UNSPECIFIED;

	/** Whether to place the view in a new line/column again */
	boolean breakBefore = false;

	/**
	 * All bits set gives -1, which marks "not set, use the layout spacing". A margin that resolves
	 * to -1 px cannot be told apart from an unset one.
	 */
	private static int UNSPECIFIED = 0xFFFFFFFF;

	public FlowLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs, Styleables.FlowLayout_LayoutParams);

		try {
			// Indexes follow Styleables.FlowLayout_LayoutParams: 0 break flag, 1 right margin, 2
			// bottom margin.
			marginRight = array.getDimensionPixelSize(1, UNSPECIFIED);
			marginBottom = array.getDimensionPixelSize(2, UNSPECIFIED);
			breakBefore = array.getBoolean(0, false);
		} finally {
			array.recycle();			
		}
	}

	public FlowLayoutParams() {
		// No margins are set, so the layout spacing applies.
		super(WRAP_CONTENT, WRAP_CONTENT);
	}

	public FlowLayoutParams(ViewGroup.LayoutParams source) {
		// Only width and height are taken from source. Margins stay unset and breakBefore is
		// false.
		super(source);
	}

	/**
	 * Updates the childs position relative to this layout
	 */
	public final void setPosition(int x, int y) {
		// Written by FlowLayout.onMeasure and read by onLayout, in pixels from this layout's top
		// left corner.
		positionX = x;
		positionY = y;
	}

	/**
	 * @return Whether the right margin is defined for this layout
	 */
	public final boolean hasRightMargin() {
		return marginRight != UNSPECIFIED;
	}

	/**
	 * @return Whether the bottom margin is defined for this layout
	 */
	public final boolean hasBottomMargin() {
		return marginBottom != UNSPECIFIED;
	}
}
