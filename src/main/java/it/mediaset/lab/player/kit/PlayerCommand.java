/*
 * Event pairing a navigation action with the current request and the one to switch to;
 * PlayerAction's nine values double as AdEvent types.
 */
package it.mediaset.lab.player.kit;

public final class PlayerCommand extends AdEvent {

    public final PlaybackRequest current;
    public final PlayerAction action;
    public final PlaybackRequest next;

    public PlayerCommand(PlaybackRequest current, PlaybackRequest playbackRequest, PlayerAction playerAction) {
        // The superclass takes the next request first and the current one second.
        super(playbackRequest, current, playerAction);
        this.current = current;
        this.action = playerAction;
        this.next = playbackRequest;
    }

    public static enum PlayerAction implements AdEvent.AdEventType {
        CLIENT_PLAY,
        PREVIOUS,
        NEXT,
        RESTART,
        BACK_TO_LIVE,
        END_RESTART,
        END_VOD,
        BINGE,
        REPLAY
    }
}
