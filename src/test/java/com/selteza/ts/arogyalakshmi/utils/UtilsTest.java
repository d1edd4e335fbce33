/*
 * Exercises Utils helpers under Robolectric: the order of two dashed dates, date formatters given
 * text they may not parse, the IMEI lookup without the phone-state permission, and the IFSC
 * pattern.
 */
package com.selteza.ts.arogyalakshmi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void isDateAfterTellsTheOrderOfTwoDates() {
        assertTrue(Utils.isDateAfter("02-01-2026", "01-01-2026"));
        // Equal dates count as after, so the comparison is not strict.
        assertTrue(Utils.isDateAfter("01-01-2026", "01-01-2026"));
        assertFalse(Utils.isDateAfter("01-01-2026", "02-01-2026"));
    }

    @Test
    public void aDateThatDoesNotParseIsGivenBackAsItCame() {
        // A day and month without leading zeros still parse and come back zero-padded as
        // yyyy-MM-dd.
        assertEquals("2026-01-05", Utils.dateFormat("5-1-2026"));
        assertEquals("", Utils.dateFormat(""));
        assertEquals("05/01/2026", Utils.dateFormat_disp("05/01/2026"));
        assertEquals("2026-01-05 10:30:00", Utils.dateFormat_new("2026-01-05 10:30:00"));
        assertEquals("Jan 2026", Utils.dateMonthFormat("Jan 2026"));
    }

    @Test
    public void theImeiIsNotFoundWithoutThePhoneStatePermission() {
        // The Robolectric application has not been granted the phone-state permission, so the
        // lookup gives "not_found".
        assertEquals("not_found", Utils.GetIMEINO(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anIfscHasFourLettersAZeroAndSixLettersOrDigits() {
        assertTrue(Utils.checkifscformat(null, "SBIN0001234"));
        assertTrue(Utils.checkifscformat(null, "HDFC0CAG123"));
        assertFalse(Utils.checkifscformat(null, "SBIN1001234"));
        assertFalse(Utils.checkifscformat(null, "SBIN000123"));
    }
}
