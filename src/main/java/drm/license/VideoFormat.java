/*
 * Immutable video size, compared and hashed by width and height.
 */
package drm.license;

public final class VideoFormat extends VideoSize {
    public final int height;
    public final int width;

    public VideoFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return equal;
        } else if (o instanceof VideoSize) {
            VideoSize other = (VideoSize) o;
            int otherWidth = other.getWidth();
            return this.width == otherWidth && this.height == other.getHeight() ? equal : false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Width is XORed with 1000003 and multiplied before height is XORed in, so the two sides
        // are not weighted alike.
        return (this.width ^ 1000003) * 1000003 ^ this.height;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints for example VideoFormat{width=1280, height=720}.
        builder.append("VideoFormat{width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append("}");
        return builder.toString();
    }
}
