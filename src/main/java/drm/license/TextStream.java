/*
 * Immutable description of one text track, with source, language and type each possibly null, plus
 * value equality, a hash and a readable form over all three.
 */
package drm.license;

public final class TextStream extends TextStreamInfo {

    public final String source;
    public final String language;
    public final String type;

    public TextStream(String source, String language, String type) {
        this.source = source;
        this.language = language;
        this.type = type;
    }

    @Override
    public final String getLanguage() {
        return this.language;
    }

    @Override
    public final String getSource() {
        return this.source;
    }

    @Override
    public final String getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Any TextStreamInfo compares through its getters field by field, in the same order as
            // the hash; a null field equals only a null field.
            if (o instanceof TextStreamInfo) {
                TextStreamInfo other = (TextStreamInfo) o;
                String source = this.source;
                if (source == null ? other.getSource() == null : source.equals(other.getSource())) {
                    String language = this.language;
                    if (language == null ? other.getLanguage() == null : language.equals(other.getLanguage())) {
                        String type = this.type;
                        if (type == null ? other.getType() == null : type.equals(other.getType())) {
                            return true;
                        }
                    }
                }
                // Reached when any of the three fields differs.
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each null field counts as 0.
        String value = this.source;
        int sourceHash;
        if (value == null) {
            sourceHash = 0;
        } else {
            sourceHash = value.hashCode();
        }

        // Source and language are each XORed in and multiplied by 1000003, and type is XORed last
        // with no multiply, so a track with all three null hashes to 1000003 cubed, wrapped to
        // int.
        int hash = (sourceHash ^ 1000003) * 1000003;
        value = this.language;
        int languageHash;
        if (value == null) {
            languageHash = 0;
        } else {
            languageHash = value.hashCode();
        }

        hash = (hash ^ languageHash) * 1000003;
        value = this.type;
        int typeHash = 0;
        if (value != null) {
            typeHash = value.hashCode();
        }

        return typeHash ^ hash;
    }

    @Override
    public final String toString() {
        // Prints for example TextStream{source=a.vtt, language=it, type=null}.
        StringBuilder builder = new StringBuilder();
        builder.append("TextStream{source=");
        builder.append(this.source);
        builder.append(", language=");
        builder.append(this.language);
        builder.append(", type=");
        builder.append(this.type);
        builder.append("}");
        return builder.toString();
    }
}
