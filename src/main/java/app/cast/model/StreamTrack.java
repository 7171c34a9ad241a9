package app.cast.model;

/**
 * Subclasses treat these four values together as a track's identity.
 */
public abstract class StreamTrack {

        public abstract long getId();

        public abstract String getLanguageType();

        public abstract String getLanguageCode();

        public abstract boolean isActiveTrack();
}
