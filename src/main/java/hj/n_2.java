/*
 * Reacts to a change in the user's lists by reporting it to the player view, when it concerns the
 * watchlist and the programme now playing, as an add (1) or a removal (2).
 */
package hj;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.internal.ListChange;
import it.mediaset.lab.sdk.internal.UserListType;

/**
 * The first commit's short name of a kit consumer. Kind 5 (PlayerView): a change of the user's
 * lists made elsewhere; when it adds the current programme to the watchlist or removes it, the
 * player takes it as the end of its own add (1) or remove (2), so its watchlist flag follows.
 */
public final class n_2 implements Consumer<Object> {
    public final int kind;
    public final PlayerView player;

    public n_2(int kind, PlayerView player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a ListChange throws ClassCastException.
        ListChange change = (ListChange) value;
        PlayerState media = player.currentMedia;
        // Changes to other lists, a missing current media or programme, and changes without an
        // item are all ignored; the programme guid is compared as a string with the item id.
        if (change.listType() != UserListType.WATCHLIST || media == null || media.getProgram() == null
                || change.item() == null || !String.valueOf(media.getProgram().guid).equals(change.item().id())) {
            return;
        }
        // Any change type other than ADDED is reported as 2, and null is passed as the third
        // argument.
        player.onMediaResponse(change.changeType() == ListChange.ChangeType.ADDED ? 1 : 2, media, null);
    }
}
