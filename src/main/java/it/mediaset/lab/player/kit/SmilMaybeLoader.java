package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

/**
 * LiveSessionStarter's SMIL load step: it is {@link MaybeFetchFunction} (the same session, content
 * id and cache flag), which fetches the SMIL through the session's repository.
 */
public final class SmilMaybeLoader implements Function<Boolean, Object> {
    private final MaybeFetchFunction fetch;

    public SmilMaybeLoader(PlaybackSessionState session, String contentId, boolean useCache) {
        this.fetch = new MaybeFetchFunction(session, contentId, useCache);
    }

    @Override
    public final Object apply(Boolean trigger) {
        return fetch.apply(trigger);
    }
}
