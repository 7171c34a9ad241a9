/*
 * Runs one of several callbacks, picked by kind and cast from the stored target: completing a
 * repository's ready signal, posting a player error state, or touching an SDK components object.
 */
package app.config;

import io.reactivex.functions.Action;

import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.SdkComponents;

public final class ActionRunner implements Action {

    public final int kind;
    public final Object target;

    public ActionRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((RemoteConfigRepository) this.target).subject.onComplete();
                return;
            case 1:
                String tag = PlayerView.TAG;
                ((PlayerView) this.target).postErrorState(null, 3);
                return;
            default:
                ((SdkComponents) this.target).getClass();
                return;
        }
    }
}
