/*
 * Animator listener meant to be passed to AnimationHelper.fadeOut.
 */
package ru.dortalia.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides its view when the fade-out ends.
 */
public class FadeOutAnimatorListener extends AnimatorListenerAdapter {

    private final View mView;

    public FadeOutAnimatorListener(View view) {
        mView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setVisibility(View.INVISIBLE);
        // Alpha goes back to 1 so a later plain setVisibility(VISIBLE) shows the view opaque;
        // INVISIBLE keeps its layout space.
        mView.setAlpha(1f);
    }
}
