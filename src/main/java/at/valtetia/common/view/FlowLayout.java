package at.valtetia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.common.Styleables;

/**
 * Layout manager that lays out its children in a vertical or horizontal flow.
 */
public class FlowLayout extends ViewGroup {

	/** Draw a debugging information about the layout */
	private boolean debugEnabled = false;

	/** Horizontal spacing used between views */
	private int horizontalSpacing = 0;

	/** Vertical spacing used between views */
	private int verticalSpacing = 0;

	/** Defines how views flow from top to button or left to right */
	private int orientation = HORIZONTAL;

	/**
	 * Denotes an horizontal flow. Views are layed out from left to right,
	 * breaking to the next line when necessary.
	 */
	public static final int HORIZONTAL = 0;

	/**
	 * Denotes an vertical flow. Views are layed out from top to button, 
	 * breaking to the next line when necessary.
	 */
	public static final int VERTICAL = 1;

	
	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}


	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}


	public FlowLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	private static Paint createPaint(int color) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStrokeWidth(2.0f);
		return p;
	}

	/**
	 * Indexes follow the order of Styleables.FlowLayout: horizontal spacing, vertical spacing,
	 * orientation, debug flag. Missing attributes keep 0, 0, HORIZONTAL and false, and the array
	 * is recycled even if a read throws.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(
				attrs,
				Styleables.FlowLayout);

		try {			
			horizontalSpacing = array.getDimensionPixelSize(0, 0);
			verticalSpacing = array.getDimensionPixelSize(1, 0);
			orientation = array.getInteger(2, HORIZONTAL);
			debugEnabled = array.getBoolean(3, false);
		} finally {
			array.recycle();
		}
	}

	/**
	 * Only FlowLayoutParams are accepted, so the casts in drawChild, onLayout and onMeasure hold;
	 * other params go through generateLayoutParams(LayoutParams) first.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	/** {@inheritDoc} */
	@Override protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The child is drawn first so the debug overlay lies on top of it.
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (debugEnabled == false)
			return more;

		// With debugging on, new Paints are made for every child on every frame.
		Paint boxPaint = createPaint(Color.YELLOW);
		Paint spacePaint = createPaint(Color.GREEN);
		Paint breakPaint = createPaint(Color.RED);

		FlowLayoutParams params = (FlowLayoutParams)child.getLayoutParams();

		// Draw horizontal spacing
		if (params.marginRight > 0) {
			// Yellow arrows show an explicit child margin and green ones the layout spacing. An
			// unset margin is -1, so the > 0 test falls through to the spacing.
			float x1 = child.getRight();
			float y1 = child.getTop() + (child.getHeight() / 2.0f);
			float x2 = x1 + params.marginRight;
			float y2 = y1;

			canvas.drawLine(x1, y1, x2, y2, boxPaint);
			// Two 4 px strokes back from the end point form the arrowhead.
			canvas.drawLine(x2 - 4, y2 - 4, x2, y2, boxPaint);
			canvas.drawLine(x2 - 4, y2 + 4, x2, y2, boxPaint);

		} else if (horizontalSpacing > 0) {
			float x1 = child.getRight();
			float y1 = child.getTop() + (child.getHeight() / 2.0f);
			float x2 = x1 + horizontalSpacing;
			float y2 = y1;

			canvas.drawLine(x1, y1, x2, y2, spacePaint);
			canvas.drawLine(x2 - 4, y2 - 4, x2, y2, spacePaint);
			canvas.drawLine(x2 - 4, y2 + 4, x2, y2, spacePaint);
		}

		// Draw vertical spacing
		if (params.marginBottom > 0) {
			float x1 = child.getLeft() + (child.getWidth() / 2.0f);
			float y1 = child.getBottom();
			float x2 = x1;
			float y2 = y1 + params.marginBottom;

			canvas.drawLine(x1, y1, x2, y2, boxPaint);
			canvas.drawLine(x1 - 4, y2 - 4, x2, y2, boxPaint);
			canvas.drawLine(x1 + 4, y2 - 4, x2, y2, boxPaint);

		} else if (verticalSpacing > 0) {
			float x1 = child.getLeft() + (child.getWidth() / 2.0f);
			float y1 = child.getBottom();
			float x2 = x1;
			float y2 = y1 + verticalSpacing;

			canvas.drawLine(x1, y1, x2, y2, spacePaint);
			canvas.drawLine(x1 - 4, y2 - 4, x2, y2, spacePaint);
			canvas.drawLine(x1 + 4, y2 - 4, x2, y2, spacePaint);
		}

		// Draw break
		if (params.breakBefore) {
			// A red 12 px bar across the flow marks the leading edge of a forced break.
			if (orientation == HORIZONTAL) {
				float x1 = child.getLeft();
				float y1 = child.getTop() + (child.getHeight() / 2.0f);
				float x2 = x1;
				float y2 = y1;

				canvas.drawLine(x1, y1 - 6.0f, x2, y2 + 6.0f, breakPaint);
			} else {
				float x1 = child.getLeft() + (child.getWidth() / 2.0f);
				float y1 = child.getTop();
				float x2 = x1;
				float y2 = y1;

				canvas.drawLine(x1 - 6.0f, y1, x2 + 6.0f, y2, breakPaint);			
			}
		}

		return more;
	}


	/** {@inheritDoc} */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams();
	}


	/** {@inheritDoc} */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new FlowLayoutParams(p);
	}


	/** {@inheritDoc} */
	@Override 
	public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs); 
	}


	/** {@inheritDoc} */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions come from the last onMeasure and already include padding, so l, t, r and b are
		// not needed.
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			FlowLayoutParams params = (FlowLayoutParams)child.getLayoutParams();

			child.layout(
					params.positionX, 
					params.positionY, 
					params.positionX + child.getMeasuredWidth(), 
					params.positionY + child.getMeasuredHeight());
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int measuredSizeWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
		final int measuredSizeHeight = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// The main axis is the one lines run along. The cross axis is the one new lines stack on.
		int layoutMode = (orientation == HORIZONTAL) ? widthMode : heightMode;
		int layoutSize = (orientation == HORIZONTAL) ? measuredSizeWidth : measuredSizeHeight;

		int lineThicknessWithSpacing = 0;	// Thickness of the current line including spacing
		int lineThickness = 0;				// Thickness of the current line
		int lineLengthWithSpacing = 0;		// Length of the current line including spacing
		int prevLinePosition = 0;			// Offset of the current line on the cross axis
		int controlMaxLength = 0;			// Longest line so far
		int controlMaxThickness = 0;		// Total thickness of all lines so far

		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			// GONE children take neither room nor spacing.
			if (child.getVisibility() == View.GONE)
				continue;

			// A child margin that is set, even to 0, replaces the layout spacing.
			FlowLayoutParams params = (FlowLayoutParams)child.getLayoutParams();

			// Behave as if there is no max bounds when wrap content is predicted; a fixed child
			// size is kept
			child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(
					measuredSizeWidth, 
					(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode)),
					params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(
							measuredSizeHeight, 
							(heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode)));

			// Determine margins
			int marginRight = params.hasRightMargin() ? params.marginRight : horizontalSpacing;
			int marginBottom = params.hasBottomMargin() ? params.marginBottom : verticalSpacing;

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			int main = 0;
			int sub = 0;
			int mainSpace = 0;
			int subSpace = 0;

			// Width and height are mapped onto main and cross axes so one loop serves both
			// orientations.
			if (orientation == HORIZONTAL) {
				main = childWidth;
				sub = childHeight;
				mainSpace = marginRight;
				subSpace = marginBottom;
			} else {
				main = childHeight;
				sub = childWidth;
				mainSpace = marginBottom;
				subSpace = marginRight;
			}

			// Check if we need to break into new row/column
			int lineLength = lineLengthWithSpacing + main;
			// lineLength is the far edge of this child without its own trailing space, so that
			// space never forces a break. Example: size 100, spacing 10, children 45 long: 45,
			// then 100 fits, then 155 breaks.
			lineLengthWithSpacing = lineLength + mainSpace;

			// In UNSPECIFIED mode the line is unbounded, so only breakBefore breaks. On the first
			// child lineThicknessWithSpacing is still 0, so a break there adds no empty line. A
			// child longer than layoutSize sits alone on its line and overflows.
			if (params.breakBefore || (layoutMode != MeasureSpec.UNSPECIFIED && lineLength > layoutSize)) {
				// A new line starts after the thickest child of the previous line plus its
				// spacing.
				prevLinePosition += lineThicknessWithSpacing;
				lineThickness = sub;
				lineThicknessWithSpacing = sub + subSpace;
				lineLength = main;
				lineLengthWithSpacing = main + mainSpace;
			}

			lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, sub + subSpace);
			lineThickness = Math.max(lineThickness, sub);

			// Store the child's position for onLayout
			int positionX;
			int positionY;
			if (orientation == HORIZONTAL) {
				// lineLength marks the child's far edge, so subtracting its size gives its leading
				// edge.
				positionX = getPaddingLeft() + lineLength - childWidth;
				positionY = getPaddingTop() + prevLinePosition;	
			} else {
				positionX = getPaddingLeft() + prevLinePosition;
				positionY = getPaddingTop() + lineLength - childHeight;					
			}

			params.setPosition(positionX, positionY);

			// Both totals exclude the trailing spacing of the last child and of the last line.
			controlMaxLength = Math.max(controlMaxLength, lineLength);
			controlMaxThickness = prevLinePosition + lineThickness;
		}

		int measureWidth = 0;
		int measureHeight = 0;

		if (orientation == HORIZONTAL) {
			// resolveSize keeps an EXACTLY size, caps the content size under AT_MOST and uses it
			// unchanged under UNSPECIFIED. The content size includes the padding.
			measureWidth = resolveSize(controlMaxLength + getPaddingLeft() + getPaddingRight(), widthMeasureSpec); 
			measureHeight = resolveSize(controlMaxThickness + getPaddingTop() + getPaddingBottom(), heightMeasureSpec); 
		} else {
			measureWidth = resolveSize(controlMaxThickness + getPaddingLeft() + getPaddingRight(), widthMeasureSpec); 
			measureHeight = resolveSize(controlMaxLength + getPaddingTop() + getPaddingBottom(), heightMeasureSpec); 
		}
		
		
		setMeasuredDimension(measureWidth, measureHeight);
	}

}
