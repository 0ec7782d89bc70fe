package at.valtetia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with its own title, content panel and up to three buttons. Subclasses replace the root
 * layout through getLayoutId and the panel content through inflateContent.
 */
public class MessageDialog extends Dialog {

	public Context context;

	/**
	 * Layout inflater to extend default dialog.
	 */
	protected LayoutInflater inflater;
	/**
	 * Root view of dialog.
	 */
	private View layout;
	/**
	 * Panel to add custom content to dialog.
	 */
	private ViewGroup panelLayout;
	/**
	 * Title layout container.
	 */
	private View titleLayout;
	/**
	 * Reference to text view, holding title text.
	 */
	private TextView titleView;
	/**
	 * Reference to icon view, holding dialog icon.
	 */
	private ImageView iconView;
	/**
	 * Reference to first button.
	 */
	private Button firstButton;
	/**
	 * Reference to second button.
	 */
	private Button secondButton;
	/**
	 * Reference to third button.
	 */
	private Button thirdButton;
	/**
	 * The lower separation line.
	 */
	private View buttonLine2;
	/**
	 * The lowest separation line.
	 */
	private View buttonLine3;
	/**
	 * View split between header and following content.
	 */
	View lineView;

	/**
	 * The layout containing buttons and the line above.
	 */
	private LinearLayout buttonLayout;
	/**
	 * The buttons bottom line.
	 */
	private View lineBottomView;

	public MessageDialog(final Context context) {
		this(context, StyleRes.BaseDialogStyle);
	}

	/**
	 * Initialize MessageDialog.
	 * 
	 * @param context
	 *            application context.
	 * @param styleSheet
	 *            dialog style.
	 */
	private MessageDialog(final Context context, final int styleSheet) {
		// getLayoutId is called from this constructor, so an override runs before subclass fields
		// are initialized and must not rely on them.
		super(context, styleSheet);
		this.context = context;
		setContentView(getLayoutId());
		inflater = LayoutInflater.from(this.context);

		layout = findViewById(IdRes.dialog_layout);
		panelLayout = (ViewGroup) findViewById(IdRes.dialog_panel_layout);
		titleLayout = findViewById(IdRes.dialog_titel_layout);
		iconView = (ImageView) findViewById(IdRes.dialog_icon);
		// The icon starts hidden; setIconResource makes it visible again.
		if (iconView != null) {
			iconView.setVisibility(View.GONE);
		}
		titleView = (TextView) findViewById(IdRes.dialog_title);
		lineView = findViewById(IdRes.line);
		lineBottomView = findViewById(IdRes.lineBottom);
		firstButton = (Button) findViewById(IdRes.dialog_btn_one);
		secondButton = (Button) findViewById(IdRes.dialog_btn_two);
		thirdButton = (Button) findViewById(IdRes.dialog_btn_three);
		buttonLine2 = findViewById(IdRes.dialog_btn_line2);
		buttonLine3 = findViewById(IdRes.dialog_btn_line3);
		buttonLayout = (LinearLayout) findViewById(IdRes.dialog_btn_layout);
	}

	/**
	 * Get layout id for current dialog instance.
	 * 
	 * @return id of the layout dialog uses.
	 */
	protected int getLayoutId() {
		return LayoutRes.dialog_base;
	}

	/**
	 * Add the positive "Ok"-Button to the dialog.
	 */
	public final void addOkButton() {
		this.setFirstButton(getContext().getString(android.R.string.ok), new DismissOnClickListener(this));
	}

	/**
	 * Inflates the dialog with content layout.
	 * 
	 * @param layoutId
	 *            id of custom content to inflate.
	 * @return {@link View} widget of inflated layout.
	 */
	protected final View inflateContent(final int layoutId) {
		// Returns null when the inflater or panel is missing. Inflating with a root attaches the
		// content and returns panelLayout itself, so callers look up child views inside it.
		View v = null;
		if ((inflater != null) && (panelLayout != null)) {
			// The panel holds only one content layout at a time; earlier content is removed.
			panelLayout.removeAllViews();
			v = inflater.inflate(layoutId, panelLayout);
		}
		return v;
	}

	/**
	 * Called when the activity is starting.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final void setMessage(final String message) {
		// Reuses a message view found anywhere in the window. Only when none exists is the message
		// layout inflated, replacing the panel content.
		View v = getWindow().getDecorView().findViewById(IdRes.dialog_message);
		if (v == null) {
			v = inflateContent(LayoutRes.dialog_message);
		}
		TextView tv = (TextView) v.findViewById(IdRes.dialog_message);
		// A null message is shown as empty text.
		if (message != null) {
			tv.setText(message);
		} else {
			tv.setText("");
		}
	}

	/**
	 * Showing any button also shows the button bar and the bottom line; nothing here hides them
	 * again.
	 */
	public final void setFirstButton(final String text, final
	                                 android.content.DialogInterface.OnClickListener click) {
		firstButton.setText(text);
		// The wrapper passes this dialog as the DialogInterface to the given listener.
		firstButton.setOnClickListener(new FirstButtonClickListener(this, click));
		firstButton.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		lineBottomView.setVisibility(View.VISIBLE);
	}

	public final void setIconResource(final int resourceId) {
		iconView.setImageResource(resourceId);
		iconView.setVisibility(View.VISIBLE);
	}

	public final void setSecondButton(final String text, final OnClickListener click) {
		secondButton.setText(text);
		secondButton
				.setOnClickListener(new SecondButtonClickListener(this, click));
		// The second and third buttons also show their own separator line.
		buttonLine2.setVisibility(View.VISIBLE);
		secondButton.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		lineBottomView.setVisibility(View.VISIBLE);
	}

	/**
	 * Resolves the string against the context passed to the constructor.
	 */
	public final String getString(final int strId) {
		return context.getString(strId);
	}

	/**
	 * Configures the third button.
	 * 
	 * @param text
	 *            button title
	 * @param click
	 *            click listener to work with click events
	 */
	public final void setThirdButton(final String text, final OnClickListener click) {
		thirdButton.setText(text);
		thirdButton
				.setOnClickListener(new ThirdButtonClickListener(this, click));
		buttonLine3.setVisibility(View.VISIBLE);
		thirdButton.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		lineBottomView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only the custom title view is set; super.setTitle is not called.
		titleView.setText(title);
	}

	/**
	 * Shows the dialog
	 */
	@Override
	public void show() {
		super.show();
	}
}
