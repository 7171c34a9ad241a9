/*
 * Event pairing the play request now in effect with the reason it changed and, optionally, the
 * request it replaced.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.Nullable;

public class PlayRequestChangeEvent {
    private final PlayRequest request;
    private final Reason reason;
    /**
     * Not final because only the three-argument constructor assigns it.
     */
    private PlayRequest oldRequest;

    /**
     * Leaves oldRequest null, which is why its getter is marked nullable.
     */
    PlayRequestChangeEvent(PlayRequest request, Reason reason) {
        this.request = request;
        this.reason = reason;
    }

    PlayRequestChangeEvent(PlayRequest request, PlayRequest oldRequest, Reason reason) {
        this.request = request;
        this.reason = reason;
        this.oldRequest = oldRequest;
    }

    @Nullable
    public PlayRequest oldRequest() {
        return oldRequest;
    }

    public PlayRequest request() {
        return request;
    }

    public Reason reason() {
        return reason;
    }

    public enum Reason {
        CLIENT_PLAY,
        PREVIOUS,
        NEXT,
        RESTART,
        BACK_TO_LIVE,
        END_RESTART,
        END_VOD,
        BINGE
    }
}
