/*
 * Calls the Kotlin validation helpers from Java through their ValidationKt facade. An email is
 * accepted with surrounding spaces, a password needs six characters after trimming, and a full
 * name allows accented letters, spaces, dots, apostrophes and hyphens but no digits or blanks
 * only.
 */
package com.draralor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationKtTest {

    @Test
    public void email() {
        assertTrue(ValidationKt.isEmail(" ana.lee+words@mail.example.org "));
        assertFalse(ValidationKt.isEmail("ana.lee@"));
        assertFalse(ValidationKt.isEmail("ana lee@mail.org"));
    }

    @Test
    public void passwordHasSixCharactersAfterTrimming() {
        assertTrue(ValidationKt.isPassword("abc123"));
        // Trimmed, this is "abc12", five characters, so it fails.
        assertFalse(ValidationKt.isPassword("  abc12  "));
        assertFalse(ValidationKt.isPassword("      "));
    }

    @Test
    public void fullNameIsLettersSpacesDotsApostrophesHyphens() {
        assertTrue(ValidationKt.isFullName("Zoë O'Brien-Smith Jr."));
        assertFalse(ValidationKt.isFullName("R2D2"));
        assertFalse(ValidationKt.isFullName("   "));
    }
}
