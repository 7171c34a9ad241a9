/*
 * An immutable WatchData value with nine fields, all but trackingRequestMediaUrl required to be
 * non-null, exposed through the WatchData getters and compared by value. Several getters return a
 * field with a different name; for example getDuration returns startPosition and getPosition
 * returns duration. equals and hashCode follow that same pairing, so changing which field a getter
 * returns also means changing equals.
 */
package it.mediaset.lab.player.kit;

public final class ContinueWatchInfo extends ContinueWatchManager.WatchData {
    public final boolean doTrackingRequest;
    public final Long duration;
    public final String editorialType;
    public final String guid;
    public final boolean isLocal;
    public final String subjectId;
    public final Long startPosition;
    public final String trackingRequestMediaUrl;
    public final String uuid;

    /**
     * Checks uuid, guid, editorialType, startPosition, subjectId and duration in parameter order,
     * so the NullPointerException names the first null one. trackingRequestMediaUrl may be null
     * and is stored as given. Every path that does not throw assigns all nine final fields.
     */
    public ContinueWatchInfo(final String uuid, final boolean isLocal, final String guid, final String editorialType, final Long startPosition, final String subjectId, final Long duration, final boolean doTrackingRequest, final String trackingRequestMediaUrl) {
        if (uuid      != null) {
            this.uuid = uuid;
            this.isLocal = isLocal;
            if (guid != null) {
                this.guid = guid;
                if (editorialType != null) {
                    this.editorialType = editorialType;
                    if (startPosition != null) {
                        this.startPosition = startPosition;
                        if (subjectId != null) {
                            this.subjectId = subjectId;
                            if (duration != null) {
                                this.duration = duration;
                                this.doTrackingRequest = doTrackingRequest;
                                this.trackingRequestMediaUrl = trackingRequestMediaUrl;
                                return;
                            } else {
                                throw new NullPointerException("Null duration");
                            }
                        } else {
                            throw new NullPointerException("Null subjectId");
                        }
                    } else {
                        throw new NullPointerException("Null startPosition");
                    }
                } else {
                    throw new NullPointerException("Null editorialType");
                }
            } else {
                throw new NullPointerException("Null guid");
            }
        } else {
            throw new NullPointerException("Null uuid");
        }
    }

    /**
     * Getter-to-field pairing: isCompleted gives doTrackingRequest, getPosition gives duration,
     * getMediaId gives editorialType, getTitle gives guid, isToBeDeleted gives isLocal,
     * getDuration gives startPosition, getSeriesId gives subjectId, getProgramId gives
     * trackingRequestMediaUrl.
     */
    @Override
    public final boolean isCompleted() {
        return this.doTrackingRequest;
    }

    @Override
    public final Long getPosition() {
        return this.duration;
    }

    @Override
    public final String getMediaId() {
        return this.editorialType;
    }

    @Override
    public final String getTitle() {
        return this.guid;
    }

    @Override
    public final boolean isToBeDeleted() {
        return this.isLocal;
    }

    @Override
    public final Long getDuration() {
        return this.startPosition;
    }

    @Override
    public final String getSeriesId() {
        return this.subjectId;
    }

    @Override
    public final String getProgramId() {
        return this.trackingRequestMediaUrl;
    }

    /**
     * Equal to any WatchData whose getters return equal values under the same pairing, not only to
     * another ContinueWatchInfo. The eight required values are compared first, then the nullable
     * program id.
     */
    @Override
    public final boolean equals(final Object object) {
        boolean result = true;
        if (object == this) {
            return true;
        }
        boolean notWatchData = false;
        if (object instanceof ContinueWatchManager.WatchData) {
            final ContinueWatchManager.WatchData watchData = (ContinueWatchManager.WatchData) object;
            // Booleans compare with ==. The required reference fields are never null here, so
            // calling equals on them cannot throw, and a null from the other side simply yields
            // false.
            if (this.uuid.equals(watchData.getUserId()) && this.isLocal == watchData.isToBeDeleted() && this.guid.equals(watchData.getTitle()) && this.editorialType.equals(watchData.getMediaId()) && this.startPosition.equals(watchData.getDuration()) && this.subjectId.equals(watchData.getSeriesId()) && this.duration.equals(watchData.getPosition()) && this.doTrackingRequest == watchData.isCompleted()) {
                final String trackingRequestMediaUrl = this.trackingRequestMediaUrl;
                // Two null program ids count as equal; a null on only one side makes the objects
                // unequal.
                if (trackingRequestMediaUrl == null) {
                    if (watchData.getProgramId() == null) {
                        return result;
                    }
                } else {
                    if (trackingRequestMediaUrl.equals(watchData.getProgramId())) {
                        return result;
                    }
                }
            }
            result = false;
            return result;
        }
        // Anything that is not a WatchData, including null, is unequal.
        return notWatchData;
    }

    /**
     * Folds each field into a running hash by XOR and then multiplication by 1000003, in
     * constructor field order. Booleans contribute 1231 for true and 1237 for false, the values
     * Boolean.hashCode uses, and a null trackingRequestMediaUrl contributes 0. Two
     * ContinueWatchInfo objects that are equal therefore hash equally.
     */
    @Override
    public final int hashCode() {
        int trackingBits;
        final int partial = ((((((((((((this.uuid.hashCode() ^ 1000003) * 1000003) ^ (this.isLocal ? 1231 : 1237)) * 1000003) ^ this.guid.hashCode()) * 1000003) ^ this.editorialType.hashCode()) * 1000003) ^ this.startPosition.hashCode()) * 1000003) ^ this.subjectId.hashCode()) * 1000003) ^ this.duration.hashCode();
        int value = 1231;
        if (this.doTrackingRequest) {
            trackingBits = value;
        } else {
            trackingBits = 1237;
        }
        // Example: with doTrackingRequest false, trackingBits is 1237, which is XORed into partial
        // * 1000003 before the final multiply.
        int hashCode = ((partial * 1000003) ^ trackingBits) * 1000003;
        final String trackingRequestMediaUrl = this.trackingRequestMediaUrl;
        if (trackingRequestMediaUrl == null) {
            value = 0;
        } else {
            value = trackingRequestMediaUrl.hashCode();
        }
        return hashCode ^ value;
    }

    /**
     * getUserId is backed by uuid, which equals compares first.
     */
    @Override
    public final String getUserId() {
        return this.uuid;
    }

    /**
     * Lists the fields in constructor order under their field names, not the getter names.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ContinueWatchInfo{uuid=");
        sb.append(this.uuid);
        sb.append(", isLocal=");
        sb.append(this.isLocal);
        sb.append(", guid=");
        sb.append(this.guid);
        sb.append(", editorialType=");
        sb.append(this.editorialType);
        sb.append(", startPosition=");
        sb.append(this.startPosition);
        sb.append(", subjectId=");
        sb.append(this.subjectId);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", doTrackingRequest=");
        sb.append(this.doTrackingRequest);
        sb.append(", trackingRequestMediaUrl=");
        return androidx.activity.i_2.appendTwo(sb, this.trackingRequestMediaUrl, "}");
    }
}
