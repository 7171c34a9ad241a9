/*
 * Holds four optional image strings for a cast item's UI details and gives them value semantics.
 * Equals accepts any CastUIDetailsBase and compares each field null-safely through the other
 * object's getters, so a different subclass with the same four values compares equal. hashCode and
 * toString fold the same four fields in the same order.
 */
package app.cast.model;

public final class ImageUrls extends CastUIDetailsBase {
    public final String keyframe;
    public final String thumbnail;
    public final String cover;
    public final String parentalRate;

    public ImageUrls(String keyframe, String thumbnail, String cover, String parentalRate) {
        this.keyframe = keyframe;
        this.thumbnail = thumbnail;
        this.cover = cover;
        this.parentalRate = parentalRate;
    }

    @Override
    public final String getKeyframe() {
        return keyframe;
    }

    @Override
    public final String getThumbnail() {
        return thumbnail;
    }

    @Override
    public final String getCover() {
        return cover;
    }

    @Override
    public final String getParentalRate() {
        return parentalRate;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CastUIDetailsBase) {
            CastUIDetailsBase other = (CastUIDetailsBase) o;
            // Each field uses the same null-safe pattern: a null field matches only a null getter
            // result, otherwise String.equals decides.
            return (keyframe == null ? other.getKeyframe() == null : keyframe.equals(other.getKeyframe()))
                    && (thumbnail == null ? other.getThumbnail() == null : thumbnail.equals(other.getThumbnail()))
                    && (cover == null ? other.getCover() == null : cover.equals(other.getCover()))
                    && (parentalRate == null ? other.getParentalRate() == null
                            : parentalRate.equals(other.getParentalRate()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one field's hash (0 for null) and multiplies by 1000003, so field
        // order changes the result; the last field is XORed in without a final multiply.
        int h = ((keyframe == null ? 0 : keyframe.hashCode()) ^ 0xf4243) * 1000003;
        h = (h ^ (thumbnail == null ? 0 : thumbnail.hashCode())) * 1000003;
        h = (h ^ (cover == null ? 0 : cover.hashCode())) * 1000003;
        return (parentalRate != null ? parentalRate.hashCode() : 0) ^ h;
    }

    @Override
    public final String toString() {
        return new StringBuilder("CastUIDetails{keyframe=").append(keyframe)
                .append(", thumbnail=").append(thumbnail).append(", cover=").append(cover)
                .append(", parentalRate=").append(parentalRate).append("}").toString();
    }
}
