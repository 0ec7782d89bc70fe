package at.valtetia.common.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener welcher bei einer Fade In Animation die View beim Start einblendet,
 * damit die Animation sichtbar ist, und sie am Ende sichtbar lässt.
 * 
 */
final class FadeInListener implements Animation.AnimationListener {

	final View view;
	FadeInListener(View view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The view is shown while the alpha runs, so the fade itself is visible.
		view.setVisibility(View.VISIBLE);
	}
}
