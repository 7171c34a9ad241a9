/*
 * An Rx Function that turns an Integer state code into a PlayerViewState status.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

/**
 * Maps a state code of the player to its status: kind 1 pairs the code with the player's current
 * play-when-ready flag, as the status the player itself emits.
 */
public final class PlayerViewFunction implements Function<Integer, PlayerStatus> {

    public final PlayerView player;
    public final int kind;

    public PlayerViewFunction(PlayerView player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final PlayerStatus apply(Integer o) {
        // The flag is read when apply runs, not when the function is built, so each emission pairs
        // its code with the flag of that moment, e.g. code 3 while set to play gives (3, true).
        return new PlayerViewState(o, player.getPlayWhenReady());
    }
}
