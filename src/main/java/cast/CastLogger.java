/*
 * An Android logger bound to one tag. Debug and trace print only off user builds, with a short
 * enough tag that is loggable, while warn and error always print. All output goes through format,
 * which fills in arguments and adds the optional label prefix.
 */
package cast;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Log gating is fixed at construction; the prefix is empty-safe and omitted when no label is
 * given.
 */
public final class CastLogger {

    public final String tag;
    // Tags longer than 23 characters are never logged.
    public final boolean hasValidTagLength;
    public final String prefix;

    public CastLogger(String str, String str2) {
        // An empty or null tag throws here, before any field is set.
        Preconditions.checkNotEmpty(str, "The log tag cannot be null or empty.");
        this.tag = str;
        // Android rejects longer tags, so a 24-character tag disables logging.
        this.hasValidTagLength = str.length() <= 23;
        // The label "Cast" gives the prefix "[Cast] "; an empty or null label gives null, which
        // format treats as no prefix.
        this.prefix = (!TextUtils.isEmpty(str2) ? String.format("[%s] ", str2) : null);
    }

    public final void debug(String str, Object... objArr) {
        // Skipped on user builds and unless the tag is loggable at level 3 (debug).
        if (!(!Build.TYPE.equals("user") && this.hasValidTagLength && Log.isLoggable(this.tag, 3))) {
            return;
        }
        log(str, objArr);
    }

    /**
     * Same gate and level as debug.
     */
    public final void trace(String str, Object... objArr) {
        if (!(!Build.TYPE.equals("user") && this.hasValidTagLength && Log.isLoggable(this.tag, 3))) {
            return;
        }
        log(str, objArr);
    }

    /**
     * There is no tag-length or build check here, so warnings print on user builds too.
     */
    public final void warn(String str, Object... objArr) {
        Log.w(this.tag, format(str, objArr));
    }

    public final void error(String str, Object... objArr) {
        Log.e(this.tag, format(str, objArr));
    }

    public final void log(String str, Object... objArr) {
        Log.d(this.tag, format(str, objArr));
    }

    private String format(String str, Object... objArr) {
        // Formatting is skipped without arguments, so a literal percent sign in the message needs
        // no escaping then.
        if (objArr.length != 0) {
            // Locale.ROOT keeps the number format the same whatever the device locale is.
            str = String.format(Locale.ROOT, str, objArr);
        }
        String str2 = this.prefix;
        // Example: prefix "[Cast] " with message "pos %d" and argument 5 gives "[Cast] pos 5"; a
        // null message becomes "null" after the prefix.
        if (!TextUtils.isEmpty(str2)) {
            String valueOf = String.valueOf(str);
            str = String.valueOf(str2).concat(valueOf);
        }
        return str;
    }
}
