// Stand-in for the obfuscated NineOldAndroids ValueAnimator (com.b.a.p) used by StrokeTextView:
// only the members called, handing on to the platform android.animation.ValueAnimator.
package com.b.a;

import android.animation.ValueAnimator;

public class p {
    private final ValueAnimator animator;

    private p(ValueAnimator animator) {
        this.animator = animator;
    }

    /** ofFloat */
    public static p a(float... values) {
        return new p(ValueAnimator.ofFloat(values));
    }

    /** ofInt */
    public static p a(int... values) {
        return new p(ValueAnimator.ofInt(values));
    }

    /** setDuration */
    public p a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** addUpdateListener */
    public void a(final w listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(p.this);
            }
        });
    }

    /** start */
    public void a() {
        animator.start();
    }

    /** getAnimatedValue */
    public Object e() {
        return animator.getAnimatedValue();
    }

    /** getAnimatedFraction */
    public float f() {
        return animator.getAnimatedFraction();
    }
}
