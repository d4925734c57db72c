/*
 * Sets a view's background from a drawable resource, resolved with the view's own context.
 */
package ru.dortalia.util;

import android.view.View;

import androidx.core.content.ContextCompat;

public class AppDrawableCompat {

    public static void setViewBackgroundDrawable(View view, int drawableId) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), drawableId));
    }
}
