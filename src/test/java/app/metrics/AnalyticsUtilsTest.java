/*
 * Checks how buildErrorMap falls back between code and message, and how firstValidDouble chooses
 * between two values.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

/**
 * The error report's code and message fill in for each other, and unusable numbers fall back to
 * the second value.
 */
public class AnalyticsUtilsTest {

    @Test
    public void errorCodeAndMessageFillInForEachOther() {
        // The arguments are code, message, metadata and level. A null code takes the message.
        Map<String, String> onlyMessage = AnalyticsUtils.INSTANCE.buildErrorMap(null, "timeout", "", null);
        assertEquals("timeout", onlyMessage.get("errorCode"));
        assertEquals("timeout", onlyMessage.get("errorMsg"));
        // Empty metadata and a missing level are left out rather than sent empty.
        assertFalse(onlyMessage.containsKey("errorMetadata"));
        assertFalse(onlyMessage.containsKey("errorLevel"));

        Map<String, String> neither = AnalyticsUtils.INSTANCE.buildErrorMap("", null, "meta", "fatal");
        // An empty code and a null message both count as missing, so both keys get PLAY_FAILURE.
        assertEquals("PLAY_FAILURE", neither.get("errorCode"));
        assertEquals("PLAY_FAILURE", neither.get("errorMsg"));
        assertEquals("meta", neither.get("errorMetadata"));
        assertEquals("fatal", neither.get("errorLevel"));
    }

    @Test
    public void unusableDoublesFallBackToTheSecondValue() {
        assertEquals(2.0, AnalyticsUtils.INSTANCE.firstValidDouble(-1.0, 2.0), 0.0);
        assertEquals(2.0, AnalyticsUtils.INSTANCE.firstValidDouble(Double.NaN, 2.0), 0.0);
        // Negative and NaN values are refused but zero is kept, so 0.0 wins over 2.0.
        assertEquals(0.0, AnalyticsUtils.INSTANCE.firstValidDouble(0.0, 2.0), 0.0);
    }
}
