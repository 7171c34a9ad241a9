/*
 * Checks that Md5Utils.md5 joins its values with no separator and puts the first argument last.
 * Also checks that it writes each byte as two lowercase hex digits.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilsTest {

    @Test
    public void registrationCodeHashesTheValuesInOrderThenTheSecret() {
        // md5("abc") is the RFC 1321 test vector; the values come first, the secret last.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("c", "a", "b"));
    }

    @Test
    public void leadingZeroBytesKeepTwoHexDigits() {
        // md5("") starts with the byte 0xd4 and holds 0x00 and 0x04 further on.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
    }
}
