/*
 * Collapses and expands its content by shrinking its own measured length along one axis. A
 * fraction from 0 to 1 drives onMeasure, which cuts the measured length to that share and shifts
 * the children by the hidden amount times parallax. toggle starts a ValueAnimator whose updates go
 * through setExpansion, which derives the state and visibility, asks for layout and tells the
 * listener. Only the end fraction is saved, and it is restored before the superclass state.
 */
package com.chat.gtp.util.ExpandableLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chat.gtp.R;
import com.chat.gtp.util.ExpandableLayout.util.FastOutSlowInInterpolator;

/**
 * A FrameLayout that shows its content fully (expanded) or not at all (collapsed), sliding
 * between the two along its orientation. Attributes: el_duration (ms), el_expanded,
 * el_parallax (0 to 1: how far the content moves with the edge), el_peek (size still shown when
 * collapsed) and android:orientation.
 */
public class ExpandableLayout extends FrameLayout {

    /**
     * Called from setExpansion on every change of the fraction, so once per animation frame while
     * sliding.
     */
    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 when collapsed, 1 when expanded
         * @param state             one of COLLAPSED, COLLAPSING, EXPANDING, EXPANDED
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * isExpanded counts EXPANDING as expanded, so a toggle during an expanding slide reverses it.
     */
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    private static final int VERTICAL = LinearLayout.VERTICAL;

    private static final String KEY_SUPER_STATE = "super_state";
    private static final String KEY_EXPANSION = "expansion";

    private int duration = 300;
    /**
     * Stays 0 when the layout is built without attributes, so its children then never shift; from
     * XML it defaults to 1.
     */
    private float parallax;
    private int peek;
    private float expansion;
    private int orientation = VERTICAL;
    private int state;

    private final Interpolator interpolator = new FastOutSlowInInterpolator();
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
            expansion = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false) ? 1 : 0;
            orientation = a.getInt(R.styleable.ExpandableLayout_android_orientation, VERTICAL);
            parallax = a.getFloat(R.styleable.ExpandableLayout_el_parallax, 1);
            peek = a.getDimensionPixelSize(R.styleable.ExpandableLayout_el_peek, 0);
            a.recycle();
            state = expansion == 0 ? COLLAPSED : EXPANDED;
            // Between 0 (content stays put) and 1 (content moves with the edge).
            parallax = Math.min(1, Math.max(0, parallax));
        }
        // GONE only when fully collapsed with no peek; a peek keeps the strip visible.
        setVisibility(state == COLLAPSED && peek == 0 ? GONE : VISIBLE);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // A running animation is saved as its end state.
        expansion = isExpanded() ? 1 : 0;
        bundle.putFloat(KEY_EXPANSION, expansion);
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // Assumes the Bundle written by onSaveInstanceState; the fraction read back is 0 or 1, so
        // the state is never a sliding one.
        Bundle bundle = (Bundle) parcelable;
        expansion = bundle.getFloat(KEY_EXPANSION);
        state = expansion == 1 ? EXPANDED : COLLAPSED;
        setVisibility(state == COLLAPSED && peek == 0 ? GONE : VISIBLE);
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = orientation == HORIZONTAL ? width : height;

        // Pixels hidden: with size 200 and expansion 0.25, 200 - round(50) = 150; with parallax
        // 0.5 the children move 75 pixels back, up or toward the start edge.
        int expansionDelta = size - Math.round(size * expansion);
        if (parallax > 0) {
            float parallaxDelta = expansionDelta * parallax;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (orientation == HORIZONTAL) {
                    int direction = getLayoutDirection() == LAYOUT_DIRECTION_LTR ? -1 : 1;
                    child.setTranslationX(direction * parallaxDelta);
                } else {
                    child.setTranslationY(-parallaxDelta);
                }
            }
        }
        // The shown length is round(size * expansion), never below peek and never above size: in
        // the example above with peek 80, max(min(80, 200), 50) = 80.
        int shown = Math.max(Math.min(peek, size), size - expansionDelta);
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(shown, height);
        } else {
            setMeasuredDimension(width, shown);
        }
    }

    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    /** Slides to the other state, from wherever a running slide has got to. */
    public void toggle() {
        animateSize(isExpanded() ? 0 : 1);
    }

    private void setExpansion(float expansion) {
        // An unchanged fraction skips layout and the listener; that is why onAnimationEnd sets the
        // final state itself before calling this.
        if (this.expansion == expansion) {
            return;
        }
        float delta = expansion - this.expansion;
        // The exact ends win over direction, so reaching 0 or 1 mid-animation already reports
        // COLLAPSED or EXPANDED.
        if (expansion == 0) {
            state = COLLAPSED;
        } else if (expansion == 1) {
            state = EXPANDED;
        } else if (delta < 0) {
            state = COLLAPSING;
        } else {
            state = EXPANDING;
        }
        setVisibility(state == COLLAPSED && peek == 0 ? GONE : VISIBLE);
        this.expansion = expansion;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void animateSize(final int targetExpansion) {
        // Cancelling sets the old listener's canceled flag, so its end callback cannot overwrite
        // the state set by the new slide.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(expansion, targetExpansion);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        // Each frame's value feeds setExpansion, which requests a new measure; onMeasure does the
        // actual resizing.
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // Per animator: the cancel callback arrives before the end callback, which then must
            // not jump to the target.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Set at start so the state already matches the direction before the first update
                // arrives.
                state = targetExpansion == 0 ? COLLAPSING : EXPANDING;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    state = targetExpansion == 0 ? COLLAPSED : EXPANDED;
                    setExpansion(targetExpansion);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
        });
        animator.start();
    }
}
