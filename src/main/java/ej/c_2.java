/*
 * Ignores the value it receives. Every emission calls postErrorState on the player with a null
 * first argument and 8, so repeated clicks repeat the same post; kind is never read.
 */
package ej;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerView;

/**
 * The first commit's short name of a kit consumer. Kind 6 (PlayerView): the end card's close
 * click ends playback without the next content: the player posts the ended state (8), as
 * PlaybackCompletionConsumer does when no next content is played.
 */
public final class c_2 implements Consumer<Object> {
    public final int kind;
    public final PlayerView player;

    public c_2(int kind, PlayerView player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(Object click) {
        player.postErrorState(null, 8);
    }
}
