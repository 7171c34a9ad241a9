/*
 * Immutable value for one media track: numeric id, optional language type, required language code
 * and an active flag. It implements the StreamTrack getters, so the inherited getType and
 * getLanguage return its language type and code, and equals matches any StreamTrack with the same
 * four values.
 */
package app.cast.model;

public final class TrackInfo extends StreamTrack {
    public final long id;
    public final String languageType;
    public final String languageCode;
    public final boolean activeTrack;

    public TrackInfo(long id, String languageType, String lang, boolean activeTrack) {
        this.id = id;
        this.languageType = languageType;
        // The code must be non-null because equals and hashCode call its methods directly, while
        // languageType is null-checked in both.
        if (lang == null) {
            throw new NullPointerException("Null languageCode");
        }
        this.languageCode = lang;
        this.activeTrack = activeTrack;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final String getLanguageType() {
        return languageType;
    }

    @Override
    public final String getLanguageCode() {
        return languageCode;
    }

    @Override
    public final boolean isActiveTrack() {
        return activeTrack;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StreamTrack) {
            StreamTrack other = (StreamTrack) o;
            return id == other.getId()
                    && (languageType == null ? other.getLanguageType() == null
                            : languageType.equals(other.getLanguageType()))
                    && languageCode.equals(other.getLanguageCode())
                    && activeTrack == other.isActiveTrack();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id is folded to an int by XORing its two 32-bit halves, so id 7 gives 7; each later
        // field is XORed in after a multiply by 1000003, and the active flag adds 1231 or 1237.
        return ((((int) (id >>> 32 ^ id) ^ 0xf4243) * 1000003 ^ (languageType == null ? 0 : languageType.hashCode())) * 1000003
                ^ languageCode.hashCode()) * 1000003 ^ (activeTrack ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("CastMediaTrack{id=").append(id).append(", languageType=").append(languageType)
                .append(", languageCode=").append(languageCode).append(", isActiveTrack=").append(activeTrack).append("}").toString();
    }
}
