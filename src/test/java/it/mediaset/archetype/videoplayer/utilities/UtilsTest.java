/*
 * Checks the Italian view-count text: zero gives an empty string, counts below a thousand stay
 * plain, and larger counts take a decimal comma with "mila" or the singular or plural of
 * "milione".
 */
package it.mediaset.archetype.videoplayer.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void viewCountsTakeItalianSuffixesWithSingularForOne() {
        assertEquals("", Utils.getSuffixedNumberOfViews(0));
        assertEquals("999", Utils.getSuffixedNumberOfViews(999));
        // 1500 becomes 1.5 thousand, written with a decimal comma.
        assertEquals("1,5 mila", Utils.getSuffixedNumberOfViews(1500));
        // Exactly one million takes the singular "milione".
        assertEquals("1 milione", Utils.getSuffixedNumberOfViews(1000000));
        assertEquals("2,3 milioni", Utils.getSuffixedNumberOfViews(2300000));
    }
}
