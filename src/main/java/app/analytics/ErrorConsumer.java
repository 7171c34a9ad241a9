/*
 * Joins two stream values in apply and discards values in accept, with kind picking the branch.
 * Every accept branch only reads a constant and returns. Used as the error handler in
 * AuthStateManager, it absorbs the stream's error without further action.
 */
package app.analytics;

import android.util.Pair;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import it.mediaset.lab.core.player.PlayerService;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import util.EventPair;

public final class ErrorConsumer implements Consumer, BiFunction {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                int managerCode = AuthStateManager.DEFAULT_CODE;
                return;
            case 1:
                int serviceCode = PlayerService.DEFAULT_REQUEST_CODE;
                return;
            case 2:
                int watchCode = ContinueWatchManager.DEFAULT_VALUE;
                return;
            case 3:
                int controllerCode = PlayerController.INITIAL_STATE;
                return;
            default:
                String viewTag = PlayerView.TAG;
                return;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Kind 0 builds an android Pair of a Boolean and an AuthResponse; any other kind builds an
        // EventPair of a TokenState and a String.
        int i = this.kind;
        if (i != 0) {
            return new EventPair<>((TokenState) obj, (String) obj2);
        }
        return new Pair<>((Boolean) obj, (AuthResponse) obj2);
    }
}
