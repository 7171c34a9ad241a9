package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.AbstractMap;

/**
 * Stands in for Firebase Crashlytics' report JSON reading (not served), under the name its callers
 * use: the parser of one JSON object, and the reader of one {"key", "value"} entry of a report.
 */
public final class JsonReport {

    /** Reads one JSON object from the reader into a value. */
    public interface ObjectParser {
        Object parse(JsonReader jsonReader) throws IOException;
    }

    private JsonReport() {
    }

    /** Reads one object with "key" and "value" strings; other names are skipped. */
    public static Object readEntry(JsonReader jsonReader) throws IOException {
        String key = null;
        String value = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if ("key".equals(name)) {
                key = jsonReader.nextString();
            } else if ("value".equals(name)) {
                value = jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (key == null || value == null) {
            throw new IllegalStateException("Missing required properties: " + (key == null ? "key " : "") + (value == null ? "value" : ""));
        }
        // Gives a plain immutable map entry of key and value, where Crashlytics builds its
        // report's custom attribute object instead.
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
