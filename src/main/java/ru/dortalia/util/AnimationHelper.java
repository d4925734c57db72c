/*
 * Fades views in and out through the view's ViewPropertyAnimator.
 */
package ru.dortalia.util;

import android.animation.Animator;
import android.view.View;

public class AnimationHelper {

    public static void fadeIn(View view, long duration, Animator.AnimatorListener listener) {
        // Dropping alpha to 0 before making the view visible keeps it from flashing at full
        // opacity for a frame.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(listener);
    }

    // The listener, such as FadeOutAnimatorListener, hides the view at the end.
    public static void fadeOut(View view, long duration, Animator.AnimatorListener listener) {
        view.animate().alpha(0f).setDuration(duration).setListener(listener);
    }
}
