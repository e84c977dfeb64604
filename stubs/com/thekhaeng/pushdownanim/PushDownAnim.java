/*
 * Small replacement for the PushDownAnim library, which is not served here, written from this
 * app's calls: a pressed view shrinks over the push duration and springs back over the release
 * duration. It only watches touches, so the view's own click listener still fires.
 */
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /** Mode 1: the view shrinks by a fixed number of dp on each side; otherwise scale is a factor. */
    private static final int MODE_STATIC_DP = 1;

    private int mode;
    private float scale;
    private long durationPush;
    private long durationRelease;
    private TimeInterpolator interpolatorPush;
    private TimeInterpolator interpolatorRelease;

    private PushDownAnim() {
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        PushDownAnim pushDownAnim = new PushDownAnim();
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    pushDownAnim.animate(v, pushDownAnim.pushedScale(v), pushDownAnim.durationPush, pushDownAnim.interpolatorPush);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pushDownAnim.animate(v, 1f, pushDownAnim.durationRelease, pushDownAnim.interpolatorRelease);
                }
                return false;
            });
        }
        return pushDownAnim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    private float pushedScale(View view) {
        if (mode != MODE_STATIC_DP) {
            return scale;
        }
        float shrink = 2 * scale * view.getResources().getDisplayMetrics().density;
        return 1f - shrink / Math.max(1, view.getWidth());
    }

    private void animate(View view, float toScale, long duration, TimeInterpolator interpolator) {
        view.animate().scaleX(toScale).scaleY(toScale).setDuration(duration).setInterpolator(interpolator);
    }
}
