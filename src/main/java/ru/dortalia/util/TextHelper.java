/*
 * True when the text is non-null and non-empty; spaces count as text.
 */
package ru.dortalia.util;

import android.text.TextUtils;

public class TextHelper {

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
