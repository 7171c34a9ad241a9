/*
 * Immutable body for playbackCheck. streamType, resolution and delivery are required, and the
 * constructor throws a NullPointerException naming the field when one is null. contentId,
 * channelCode, parentalControlPin and createDevice may be null. equals treats two null values of
 * the same optional field as equal, and hashCode counts a null as 0, so two requests that both
 * omit channelCode still match.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.playback;

final class AutoValue_PlaybackCheckRequest extends PlaybackCheckRequest {
    private final String streamType;
    private final String contentId;
    private final String resolution;
    private final String delivery;
    private final String channelCode;
    private final String parentalControlPin;
    /**
     * Boxed so that null, meaning not given, stays distinct from false; null and false compare
     * unequal.
     */
    private final Boolean createDevice;

    public AutoValue_PlaybackCheckRequest(
            final String streamType,
            final String contentId,
            final String resolution,
            final String delivery,
            final String channelCode,
            final String parentalControlPin,
            final Boolean createDevice) {
        // The checks follow parameter order, so with several nulls the message names the first
        // among streamType, resolution and delivery.
        if (streamType == null) {
            throw new NullPointerException("Null streamType");
        }
        this.streamType = streamType;
        this.contentId = contentId;
        if (resolution == null) {
            throw new NullPointerException("Null resolution");
        }
        this.resolution = resolution;
        if (delivery == null) {
            throw new NullPointerException("Null delivery");
        }
        this.delivery = delivery;
        this.channelCode = channelCode;
        this.parentalControlPin = parentalControlPin;
        this.createDevice = createDevice;
    }

    @Override
    public String streamType() {
        return streamType;
    }

    @Override
    public String contentId() {
        return contentId;
    }

    @Override
    public String resolution() {
        return resolution;
    }

    @Override
    public String delivery() {
        return delivery;
    }

    @Override
    public String channelCode() {
        return channelCode;
    }

    @Override
    public String parentalControlPin() {
        return parentalControlPin;
    }

    @Override
    public Boolean createDevice() {
        return createDevice;
    }

    @Override
    public String toString() {
        // A null optional field prints as the text null, for example "channelCode=null".
        return "PlaybackCheckRequest{"
                + "streamType=" + streamType + ", "
                + "contentId=" + contentId + ", "
                + "resolution=" + resolution + ", "
                + "delivery=" + delivery + ", "
                + "channelCode=" + channelCode + ", "
                + "parentalControlPin=" + parentalControlPin + ", "
                + "createDevice=" + createDevice
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PlaybackCheckRequest) {
            PlaybackCheckRequest that = (PlaybackCheckRequest) o;
            // The required fields call equals directly because the constructor guarantees they are
            // non-null, while each optional field uses a null-aware comparison.
            return this.streamType.equals(that.streamType())
                    && (this.contentId == null ? that.contentId() == null : this.contentId.equals(that.contentId()))
                    && this.resolution.equals(that.resolution())
                    && this.delivery.equals(that.delivery())
                    && (this.channelCode == null ? that.channelCode() == null : this.channelCode.equals(that.channelCode()))
                    && (this.parentalControlPin == null ? that.parentalControlPin() == null : this.parentalControlPin.equals(that.parentalControlPin()))
                    && (this.createDevice == null ? that.createDevice() == null : this.createDevice.equals(that.createDevice()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This uses the same multiply-by-1000003-then-XOR fold, with 0 for a null optional field.
        // createDevice contributes Boolean's hash: 1231 for true, 1237 for false and 0 for null.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= streamType.hashCode();
        h$ *= 1000003;
        h$ ^= (contentId == null) ? 0 : contentId.hashCode();
        h$ *= 1000003;
        h$ ^= resolution.hashCode();
        h$ *= 1000003;
        h$ ^= delivery.hashCode();
        h$ *= 1000003;
        h$ ^= (channelCode == null) ? 0 : channelCode.hashCode();
        h$ *= 1000003;
        h$ ^= (parentalControlPin == null) ? 0 : parentalControlPin.hashCode();
        h$ *= 1000003;
        h$ ^= (createDevice == null) ? 0 : createDevice.hashCode();
        return h$;
    }

}
