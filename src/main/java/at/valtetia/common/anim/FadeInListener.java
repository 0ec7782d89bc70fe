package at.valtetia.common.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener welcher bei einer Fade In Animation die View beim Start ausblendet
 * und am Ende der Animation einblendet.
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
		// The view stays GONE while the alpha runs, so the fade itself is not visible. The view
		// appears only at the end.
		view.setVisibility(View.GONE);
	}
}
