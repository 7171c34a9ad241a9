/*
 * Applies each published subtitle language to the host player's track selector, rebuilding the
 * selector's parameters with only the preferred text language changed.
 */
package streams;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.AuthResponse;

import player.PlayerHost;

/**
 * Applies the preferred subtitle language that the player view publishes to the player's track
 * selector; the counterpart of {@code player.CompositeCallback} kind 0 for audio. An empty
 * response clears the preference, so the selector falls back to its default text track choice.
 */
public final class StreamConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public StreamConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        // target must be a PlayerHost, and the cast fails on anything else.
        PlayerHost host = (PlayerHost) target;
        // orElse(null) turns an empty response into a null language, and the value inside is
        // expected to be a String.
        String language = (String) ((AuthResponse) value).orElse(null);
        DefaultTrackSelector selector = host.trackSelector;
        // buildUpon starts from the current parameters, so audio and other preferences set
        // elsewhere are kept when the new set replaces the old.
        selector.setParameters(selector.getParameters().buildUpon().setPreferredTextLanguage(language).build());
    }
}
