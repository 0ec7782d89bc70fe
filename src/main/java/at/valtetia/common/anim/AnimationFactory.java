package at.valtetia.common.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Diese Klasse handled allgemeine Animationen.
 * 
 */
public final class AnimationFactory {
	
	/**
	 * Die Richtung einer Flip-Animation
	 */
	public enum FlipDirection {
		LEFT_RIGHT,
		RIGHT_LEFT
	}

	/**
	 * Blendet die übergebene View ein.
	 * 
	 * @param v
	 *            die einzublendende View
	 */
	public static void fadeIn(View v) {
		// A null view is ignored and no animation is started.
		if (v != null){
	
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setInterpolator(new DecelerateInterpolator());
		// Duration is in milliseconds, so the fade takes half a second with no delay.
		anim.setDuration(500);
		anim.setStartOffset(0);
		
		//auf Fade listener registrieren
		anim.setAnimationListener(new FadeInListener(v));
		v.startAnimation(anim);
	}
	}

	/**
	 * Blendet die übergebene View aus.
	 */
	public static void fadeOut(View v) {
		if (v != null){
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			// Accelerating here mirrors the decelerating fade in: the view fades slowly at first
			// and faster at the end.
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setStartOffset(0);
			anim.setDuration(500);
	
			anim.setAnimationListener(new FadeOutListener(v));
			v.startAnimation(anim);
		}
	}
}
