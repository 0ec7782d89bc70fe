/*
 * Builds a dialog from the process layout instead of the base one and hides the header separator
 * line. It exposes its image view so that a bitmap can be set and shown.
 */
package at.valtetia.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ProgressDialog extends MessageDialog {

	private ProgressBar progressBar;
	private ImageView advertView;

	public ProgressDialog(final Context context) {
		super(context);
		progressBar = (ProgressBar) findViewById(IdRes.progress);
		advertView = (ImageView) findViewById(IdRes.dialog_process_advert);
		lineView.setVisibility(View.GONE);
	}

	/**
	 * The MessageDialog constructor calls this through setContentView before this subclass's
	 * fields are set, so it must return a constant and not read instance state.
	 */
	@Override
	protected final int getLayoutId() {
		return LayoutRes.dialog_process;
	}

	public final ImageView getAdvertView() {
		return advertView;
	}

	public final void setAdvertBitmap(final Bitmap bitmap) {
		advertView.setImageBitmap(bitmap);
		advertView.setVisibility(View.VISIBLE);
	}

}
