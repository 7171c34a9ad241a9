package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;
import player.CompositeCallback;

import java.util.Map;

/**
 * Fetches the content through the session's repository and attaches a callback bound to the
 * session; the incoming value is ignored.
 */
public final class MaybeFetchFunction implements Function<Boolean, Object> {

    // --- Fields ---

    public final String contentId;
    public final boolean forceRefresh;
    public final PlaybackSessionState source;

    // --- Constructor ---

    public MaybeFetchFunction(PlaybackSessionState source, String contentId, boolean forceRefresh) {
        this.source = source;
        this.contentId = contentId;
        this.forceRefresh = forceRefresh;
    }

    // --- Function Implementation ---

    @Override
    public Object apply(Boolean trigger) {
        // Repository and selector are read on every call, so changes on the source apply to later
        // fetches.
        ContentManager repository = source.repository;
        Map<String, String> mediaSelector = source.mediaSelector;

        // forceRefresh goes straight to the repository; the trigger value plays no part.
        final io.reactivex.Maybe<?> fetchMaybe = repository.fetchContent(contentId, mediaSelector, forceRefresh);
        CompositeCallback callback = new CompositeCallback(1, source);

        return fetchMaybe.doOnSubscribe(callback);
    }
}
