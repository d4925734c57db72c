package ru.dortalia.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops every character that is neither a Cyrillic letter nor a space.
 */
public class CyrillicAndSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == ' ' || Character.isLetter(c) && Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CYRILLIC) {
                kept.append(c);
            }
        }
        // null keeps the source as it is
        return kept.length() == end - start ? null : kept;
    }
}
