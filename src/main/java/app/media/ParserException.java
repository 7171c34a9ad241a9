/*
 * Parsing IOException that also records a malformed-content flag and an integer data type, set by
 * three factories with fixed pairs: a runtime cause gives true and 1, any other cause true and 4,
 * and a bare message false and 1 with no cause.
 */
package app.media;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, Exception cause, boolean contentIsMalformed, int errorCode) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = errorCode;
    }

    public static ParserException fromRuntime(String string, RuntimeException runtimeException) {
        return new ParserException(string, runtimeException, true, 1);
    }

    public static ParserException fromException(String string, Exception cause) {
        return new ParserException(string, cause, true, 4);
    }

    public static ParserException fromMessage(String string) {
        return new ParserException(string, null, false, 1);
    }

    @Override
    public final String getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.getMessage());
        stringBuilder.append("{contentIsMalformed=");
        stringBuilder.append(this.contentIsMalformed);
        stringBuilder.append(", dataType=");
        stringBuilder.append(this.dataType);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
