package app.config2;

import annotations.JsonName;

/**
 * A remote config entry holding one address, such as "readLater".
 */
public class ImageAsset {
    @JsonName("url")
    public String url;
}
