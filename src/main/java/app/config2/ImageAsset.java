/*
 * Gson sets url from the JSON key; it stays null when the key is absent.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

/**
 * A remote config entry holding one address, such as "readLater".
 */
public class ImageAsset {
    @SerializedName("url")
    public String url;
}
