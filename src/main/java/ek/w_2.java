/*
 * Ignores the click value. Each emission makes the player navigate with END_VOD, so two clicks
 * navigate twice; kind is never read.
 */
package ek;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerCommand;
import it.mediaset.lab.player.kit.PlayerView;

/**
 * The first commit's short name of a kit consumer. Kind 6 (PlayerView): the end card's play
 * click plays the content that follows the programme (its end request), as the end of a VOD does.
 */
public final class w_2 implements Consumer<Object> {
    public final int kind;
    public final PlayerView player;

    public w_2(int kind, PlayerView player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(Object click) {
        player.navigate(PlayerCommand.PlayerAction.END_VOD);
    }
}
