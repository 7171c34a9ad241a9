/*
 * Records a move between two playback requests, with the action that caused it. All three fields
 * are final and unchecked, so either request may be null.
 */
package it.mediaset.lab.player.kit;

/**
 * A change of the played request: the request asked for next, the one playing when it was asked,
 * and what asked for it. The player's own command ({@link PlayerCommand}, what requestSubject
 * carries) is one; the playback analytics and the OVP checks read it under this name.
 */
public class AdEvent {

    /**
     * What moved playback to the next request: the player command's action
     * ({@link PlayerCommand.PlayerAction} implements it), under the names these readers use.
     */
    public interface AdEventType {
        /**
         * Each constant is the PlayerAction value itself, so == comparisons hold between the two
         * names.
         */
        AdEventType CLIENT_PLAY = PlayerCommand.PlayerAction.CLIENT_PLAY;
        AdEventType NEXT = PlayerCommand.PlayerAction.NEXT;
        AdEventType PREVIOUS = PlayerCommand.PlayerAction.PREVIOUS;
        AdEventType BINGE = PlayerCommand.PlayerAction.BINGE;
        AdEventType END_VOD = PlayerCommand.PlayerAction.END_VOD;
        AdEventType REPLAY = PlayerCommand.PlayerAction.REPLAY;
        AdEventType RESTART = PlayerCommand.PlayerAction.RESTART;
    }

    public final PlaybackRequest next;
    public final PlaybackRequest current;
    public final AdEventType action;

    public AdEvent(PlaybackRequest next, PlaybackRequest current, AdEventType action) {
        this.next = next;
        this.current = current;
        this.action = action;
    }
}
