package at.valtetia.common.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener welcher beim Start einer Fade Out Animation die View wieder
 * einblendet und am Ende der Animation ausblendet.
 * 
 * 
 * 
 */
final class FadeOutListener implements Animation.AnimationListener {

	final View view;

	FadeOutListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also frees the view's layout space, not only its pixels, once the fade has
		// finished.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Makes the view visible at the start, so a fade out of a hidden view still plays before
		// hiding it.
		view.setVisibility(View.VISIBLE);
	}
}
