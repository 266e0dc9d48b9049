package com.chat.gtp.util.ExpandableLayout.util;

/**
 * The Material "fast out, slow in" curve, the cubic bezier (0.4, 0) (0.2, 1), sampled into a
 * lookup table of 201 values.
 */
public class FastOutSlowInInterpolator extends LookupTableInterpolator {

    private static final float[] VALUES = new float[201];

    static {
        // For each table x, find the curve parameter by bisection and store the curve's y there.
        for (int i = 0; i < VALUES.length; i++) {
            float x = i / (float) (VALUES.length - 1);
            float low = 0f, high = 1f, t = x;
            for (int step = 0; step < 30; step++) {
                t = (low + high) / 2f;
                if (bezier(t, 0.4f, 0.2f) < x) low = t; else high = t;
            }
            VALUES[i] = bezier(t, 0f, 1f);
        }
    }

    /** One coordinate of the cubic bezier from 0 to 1 with control points p1 and p2. */
    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }

    public FastOutSlowInInterpolator() {
        super(VALUES);
    }
}
