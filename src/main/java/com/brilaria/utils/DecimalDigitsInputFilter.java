package com.brilaria.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Lets an amount field take at most digitsBeforeDecimal digits before the decimal point and
 * digitsAfterDecimal after it, with a single point. An edit that would break this is dropped and
 * the text stays as it was.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal, EditText editText) {
        // The whole resulting text must match, so "12.345" fails with 2 digits after the point
        // while "12.", ".5" and "" pass to allow typing.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeDecimal + "}(\\.[0-9]{0," + digitsAfterDecimal + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(dest.length() + end - start);
        result.append(dest, 0, dstart);
        result.append(source, start, end);
        result.append(dest, dend, dest.length());
        if (pattern.matcher(result).matches()) {
            // null keeps the change as typed.
            return null;
        }
        // An empty replacement for the inserted text, or the removed text put back for a
        // deletion, leaves the field unchanged.
        return end > start ? "" : dest.subSequence(dstart, dend);
    }
}
