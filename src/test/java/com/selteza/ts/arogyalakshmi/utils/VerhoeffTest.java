/*
 * Checks Verhoeff.validateVerhoeff on a twelve-digit number whose last digit is its check digit,
 * then on one changed digit, a swapped pair, and empty, short or non-digit input, all of which
 * fail.
 */
package com.selteza.ts.arogyalakshmi.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerhoeffTest {

    @Test
    public void checkDigitOfAnAadhaarNumber() {
        assertTrue(Verhoeff.validateVerhoeff("498712345679"));
        // one digit changed, and two neighbours swapped
        assertFalse(Verhoeff.validateVerhoeff("498712345678"));
        assertFalse(Verhoeff.validateVerhoeff("497812345679"));
    }

    @Test
    public void emptyShortOrNonDigitInputIsFalse() {
        assertFalse(Verhoeff.validateVerhoeff(""));
        assertFalse(Verhoeff.validateVerhoeff("2363"));
        assertFalse(Verhoeff.validateVerhoeff("4987-1234-56"));
    }
}
