package com.chat.gtp.util.ExpandableLayout.util;

import android.view.animation.Interpolator;

/**
 * A time interpolator defined by a list of values ranging from 0 to 1. X axis
 * is time and y axis is the value of t. The data points are evenly interpolated
 * over a fixed duration. For example, if the input values are { 0, 0.6, 1.0 }, it
 * means at 0ms the interpolator has value of 0, at 5ms the interpolator has
 * a value of 0.6, at 10ms the interpolator has a value of 1.0. t value at all
 * other times are determined using linear interpolation.
 * 
 * The time intervals between values are even.
 */
abstract class LookupTableInterpolator implements Interpolator {
	
	private final float[] mValues;
	private final float mStepSize;

	public LookupTableInterpolator(float[] values) {
		mValues = values;
		// Needs at least two values. Three values give a step of 0.5.
		mStepSize = 1f / (values.length - 1);
	}

	@Override
	public float getInterpolation(float input) {
		// Inputs at or beyond the ends return exactly 1 or 0, not the table's end entries.
		if(input >= 1.0f){
	        return 1.0f;
	    }
		if(input <= 0f) {
	        return 0f;
	    }
	    
	    // Calculate index - we use min here to make sure we not go out of bounds
		int position = Math.min((int)(input * (mValues.length - 1)), mValues.length - 2);

	    float quantized = position * mStepSize;
	    float diff = input - quantized;
	    // For { 0, 0.6, 1.0 } and input 0.75: position 1, quantized 0.5, weight 0.5, so the result
	    // is 0.6 + 0.5 * 0.4 = 0.8.
	    float weight = diff / mStepSize;
	    
	    return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
	}
}
