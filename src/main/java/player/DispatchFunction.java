/*
 * Maps RxJava values by an int type chosen at construction. Type 0 turns a player state event into
 * a playing flag, and VideoPlayer uses it that way when it polls the position. Type 1 reads vendor
 * consents, and type 2 pairs the persona's preferred language with its subtitle language. Type 3
 * recovers from errors by returning a Single, and any other type returns a map's entry set.
 */
package player;

import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.ConsentState;

import result.PermissionResult;

import drm.license.PlayerStateEvent;

import it.mediaset.lab.sdk.internal.auth.LoginInfo;

import java.util.Map;
import java.util.NoSuchElementException;

public final class DispatchFunction implements Function {
    public final int type;

    public DispatchFunction(int input) {
        this.type = input;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                PlayerStateEvent event = (PlayerStateEvent) obj;
                // TRUE needs both conditions, so a paused player in state 3, or a player that
                // should play but is in another state, yields FALSE.
                if (event.isPlayWhenReady() && event.getState() == 3) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                return ((ConsentState) obj).getVendorConsents();
            case 2:
                LoginInfo info = (LoginInfo) obj;
                String sessionId = PlayerView.sessionId;
                // The pair is (preferred language, preferred sub-language), and either value is
                // passed on as the persona returns it.
                return Pair.create(info.getPersona().preferredLanguage(), info.getPersona().getPreferredSubLanguage());
            case 3:
                Throwable e = (Throwable) obj;
                // NoSuchElementException gets its own result built from PermissionResult.of(6).
                // Every other throwable is passed to Single.error unchanged.
                if (e instanceof NoSuchElementException) {
                    return Single.just(PermissionResult.of(6));
                }
                return Single.error(e);
            default:
                return ((Map) obj).entrySet();
        }
    }
}
