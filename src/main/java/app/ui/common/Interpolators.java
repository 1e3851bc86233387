package app.ui.common;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Animation interpolators created once when the class first loads, so every caller shares the same
 * instances instead of allocating new ones. Four are standard framework or androidx classes, and
 * EASE_OUT_QUINT is a custom curve.
 */
public class Interpolators {
	public static final Interpolator LINEAR;
	public static final Interpolator DECELERATE;
	public static final Interpolator FAST_OUT_LINEAR_IN;
	public static final Interpolator LINEAR_OUT_SLOW_IN;
	public static final Interpolator EASE_OUT_QUINT;

	static {
		LINEAR = new LinearInterpolator();
		DECELERATE = new DecelerateInterpolator();
		new AccelerateInterpolator();
		new AccelerateDecelerateInterpolator();
		new FastOutSlowInInterpolator();
		FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
		LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
		EASE_OUT_QUINT = new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				// The curve computes 1 + (t-1)^5, which maps 0 to 0 and 1 to 1. For t = 0.5 it
				// gives 1 - 0.03125 = 0.96875, so most of the motion happens early and then slows
				// toward the end.
				t -= 1.0f;
				return t * t * t * t * t + 1.0f;
			}
		};
	}
}
