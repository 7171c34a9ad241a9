/*
 * Runs one of three tasks, chosen by kind, on a target and an argument given at construction. Kind
 * 0 applies an AnalyticsKitConfig to an RTILabAnalyticsKit. Kind 1 asks a PlayerView's feed
 * handler for the display season of an id. Every other kind turns an AuthManager's check of a
 * TokenState into a Completable. The casts follow kind, so a target or argument of the wrong type
 * for its kind throws ClassCastException when call runs.
 */
package it.mediaset.lab.analytics.kit;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthResult;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.concurrent.Callable;

public final class ArgCallable implements Callable<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArgCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call() {
        Completable completable;
        switch (this.kind) {
            case 0:
                return RTILabAnalyticsKit.applyConfig((RTILabAnalyticsKit) this.target, (AnalyticsKitConfig) this.argument);
            case 1:
                PlayerView playerView = (PlayerView) this.target;
                String str = (String) this.argument;
                String str2 = PlayerView.sessionId;
                playerView.getClass();
                // A null or empty id gives a Single of an empty string and never queries the feed
                // handler.
                if (TextUtils.isEmpty(str)) {
                    return Single.just("");
                }
                return playerView.feedHandler.getSeasonFieldById(str, "mediasettvseason$displaySeason");
            default:
                AuthManager authManager = (AuthManager) this.target;
                TokenState tokenState = (TokenState) this.argument;
                int i = AuthManager.initialValue;
                // A null token state completes at once and is never checked.
                if (tokenState == null) {
                    authManager.getClass();
                    completable = Completable.complete();
                } else {
                    AuthResult checkState = authManager.checkState(tokenState);
                    // The Completable fails only when the check is false and also carries an
                    // error; a false result whose error is null still completes.
                    if (checkState.getValue().booleanValue() || checkState.getError() == null) {
                        completable = Completable.complete();
                    } else {
                        completable = Completable.error(checkState.getError());
                    }
                }
                return completable;
        }
    }
}
