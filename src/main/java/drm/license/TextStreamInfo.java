package drm.license;

/**
 * Abstract text track: its language, source and type, read through getters.
 */
public abstract class TextStreamInfo {
    public abstract String getLanguage();
    public abstract String getSource();
    public abstract String getType();
}
