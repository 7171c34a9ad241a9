/*
 * Compares a stored consent time with the config's invalidation day to tell whether consent must
 * be asked for again.
 */
package com.gartetro.iab.internal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * @param invalidateDate   the "invalidateConsentBefore" date of the config, as yyyy-MM-dd (UTC)
     * @param consentTimestamp when the consent was saved, in epoch milliseconds (0 when never)
     * @return true when the consent was saved before the invalidate date
     * @throws ParseException when the date is not in the expected form
     */
    public static boolean compareInvalidateDateWithConsentTimestamp(String invalidateDate, long consentTimestamp)
            throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The date means midnight UTC of that day, whatever the device's time zone; non-lenient
        // parsing rejects out-of-range values such as month 13 instead of rolling them over.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        // Strictly before: a consent saved exactly at that midnight stays valid, and a never-saved
        // 0 falls before any date after the epoch.
        return consentTimestamp < format.parse(invalidateDate).getTime();
    }
}
