package at.valtetia.app.view.animation;

import android.view.animation.AlphaAnimation;

/**
 * The rows' fade-in; its z-adjustment is set by the user.
 */
public class ZAdjustAnimation extends AlphaAnimation {

	public ZAdjustAnimation() {
		// Fades from fully transparent to fully opaque.
		super(0f, 1f);
	}
}
