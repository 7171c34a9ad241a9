/*
 * Immutable ChannelCamera whose call sign and title are both required, compared by value against
 * any ChannelCamera.
 */
package it.mediaset.lab.player.kit.internal;

public final class ChannelCameraImpl extends ChannelCamera {

    public final String callSign;
    public final String title;

    public ChannelCameraImpl(String callSign, String title) {
        // The call sign is checked first, so when both arguments are null the exception names
        // callSign; once built, neither field is null, which lets equals and hashCode skip null
        // checks.
        if (callSign == null) {
            throw new NullPointerException("Null callSign");
        }
        this.callSign = callSign;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
    }

    @Override
    public String callSign() {
        return callSign;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ChannelCamera) {
            ChannelCamera that = (ChannelCamera) o;
            // Both strings must match exactly, letter case included, for two cameras to be equal.
            return this.callSign.equals(that.callSign())
                    && this.title.equals(that.title());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds callSign and then title into the 1000003 multiply-and-XOR steps, the same fields
        // equals compares.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.callSign.hashCode();
        h$ *= 1000003;
        h$ ^= this.title.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "ChannelCamera{"
                + "callSign=" + callSign + ", "
                + "title=" + title
                + "}";
    }
}
