package app.cast.model;

/**
 * Subclasses treat these four values together as a track's identity.
 */
public abstract class StreamTrack {

        public abstract long getId();

        public abstract String getLanguageType();

        public abstract String getLanguageCode();

        public abstract boolean isActiveTrack();

        /** The track's type as the player kit reads it: its language type. */
        public final String getType() {
                return getLanguageType();
        }

        /** The track's language as the player kit reads it: its language code. */
        public final String getLanguage() {
                return getLanguageCode();
        }
}
