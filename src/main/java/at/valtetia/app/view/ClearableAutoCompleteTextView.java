/*
 * Watches its own text and, after each change, shows the clear icon as the end drawable when there
 * is text and removes it when the field is empty. Lifting a finger over that drawable clears the
 * text and calls the optional callback instead of the normal touch handling.
 */
package at.valtetia.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * A text field with a clear button at its end while it holds text; a tap on the button clears
 * the text and calls back.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView implements TextWatcher {

	private int clearButton;
	private OnClickListener clearCallBack;

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	public final void setClearButton(int drawable) {
		clearButton = drawable;
		// Applies the new icon right away to the current text.
		afterTextChanged(getText());
	}

	public final void setClearCallBack(OnClickListener callBack) {
		clearCallBack = callBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width()) {
			setText("");
			if (clearCallBack != null) {
				clearCallBack.onClick(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, s != null && s.length() > 0 ? clearButton : 0, 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
