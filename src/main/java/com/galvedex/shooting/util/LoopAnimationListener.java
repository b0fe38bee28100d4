/*
 * Restarts the animation whenever it ends, so it keeps looping; the other callbacks do nothing.
 */
package com.galvedex.shooting.util;

import android.view.animation.Animation;

final class LoopAnimationListener implements Animation.AnimationListener {
	@Override
	public void onAnimationEnd(final Animation animation) {
		// Calling start from the end callback is what makes the animation loop.
		animation.start();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
