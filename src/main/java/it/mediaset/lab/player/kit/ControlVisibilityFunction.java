/*
 * Combines five latest values into one Boolean through the Function5 interface: play-when-ready
 * flag, reason, playback status, player view status and cast status. A view state of 1 together
 * with a cast status of 2 always gives false. Otherwise the result is true for an idle state, for
 * an end state while the player's own state is 1, or for a loading state when playback is wanted
 * and the reason is not 12.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function5;

import it.mediaset.lab.player.kit.internal.PlaybackStatus;
import it.mediaset.lab.player.kit.internal.PlayerViewStatus;

/**
 * Class to implement a control visibility function to make a quick check for current behaviors.
 */
public final class ControlVisibilityFunction implements Function5 {

    public final PlayerView player;

    /**
     * Create a new instance of the function.
     *
     * @param player player view object.
     */
    public ControlVisibilityFunction(PlayerView player) {
        this.player = player;
    }

    @Override
    public final Object apply(Object playWhenReady,
                              Object reason,
                              Object playbackState,
                              Object playerViewStatus,
                              Object castStatus) {
        // The interface is raw, so arguments arrive as Object; a value of the wrong type throws
        // ClassCastException, and a null Boolean or Integer throws NullPointerException when
        // unboxed.
        Boolean _playWhenReady = (Boolean) playWhenReady;
        Integer _reason = (Integer) reason;
        PlaybackStatus _playbackState = (PlaybackStatus) playbackState;
        PlayerViewStatus _playerViewStatus = (PlayerViewStatus) playerViewStatus;
        Integer _castStatus = (Integer) castStatus;

        // This check runs first and overrides every case below.
        if (_playerViewStatus.getState() == 1 && _castStatus == 2) {
            return false;
        }

        boolean isSuppressed = _reason == 12;
        boolean isLoadingState = _playbackState.getState() == 3 || _playbackState.getState() == 11;
        boolean isIdleState = _playbackState.getState() == 1;
        boolean isEndState = _playbackState.getState() == 4 && player.playerState == 1;

        // Example: playWhenReady true, reason 0 and playback state 3 give true; the same values
        // with reason 12 give false unless the idle or end case holds.
        return (!isSuppressed && _playWhenReady && isLoadingState)
                || isIdleState
                || isEndState;
    }
}
