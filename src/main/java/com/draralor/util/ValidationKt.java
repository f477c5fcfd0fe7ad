/*
 * Checks trimmed user input. isEmail needs a local part, an @, and a domain with at least one
 * dot-separated label. isPassword needs six or more characters. isFullName allows only letters,
 * spaces, periods, apostrophes and hyphens.
 */
package com.draralor.util;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ValidationKt {

    public static boolean isEmail(String value) {
        Regex regex = new Regex(
                "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
        );
        return regex.matches(StringsKt.trim((CharSequence) value).toString());
    }

    public static boolean isPassword(String value) {
        return StringsKt.trim((CharSequence) value).toString().length() >= 6;
    }

    public static boolean isFullName(String value) {
        return new Regex("^[\\p{L} .'-]+$").matches(StringsKt.trim((CharSequence) value).toString());
    }
}
