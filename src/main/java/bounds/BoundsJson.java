/*
 * A static factory with no instances. Each call builds a new JSONObject, so create(10, 20, 300,
 * 150) holds x 10, y 20, width 300 and height 150.
 */
package bounds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON rectangle of a view: its position on screen and its size.
 */
public final class BoundsJson {
    private BoundsJson() {
    }

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException e) {
            // put only throws for non-finite numbers, which ints never are.
            throw new IllegalStateException(e);
        }
        return bounds;
    }
}
