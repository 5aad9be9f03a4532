/*
 * Animation curve that is steep at both ends and slower mid-way, built from square roots. For
 * example, input 0.125 gives 0.25.
 */
package com.tortatia;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {
	private static double POW = 0.5;

	@Override
	public float getInterpolation(float input) {
		return (input < 0.5f) ? (float) Math.pow((input) * 2, POW) * 0.5f
                : (float) Math.pow((1 - input) * 2, POW) * (-0.5f) + 1f;
	}
}
