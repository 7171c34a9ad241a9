package drm.license;

/**
 * Abstract video dimensions, read as an integer width and height.
 */
public abstract class VideoSize {
    public abstract int getWidth();
    public abstract int getHeight();
}
