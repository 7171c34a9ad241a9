/*
 * A Function that does one of four jobs, chosen by caseIndex. It takes the first item of a held
 * Observable, turns a Throwable into a playback-error Completable, rejects a SMIL element whose
 * error is an auth error, or reloads synthetic user info from shared preferences after a failure.
 */
package it.mediaset.lab.player.kit;

import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.PreferencesFunction;
import it.mediaset.lab.sdk.internal.auth.SyntheticUserInfoStore;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.internal.smil.SmilException;

public final class SmilAuthFunction implements Function {

    public final int caseIndex;
    public final Object target;

    public SmilAuthFunction(int caseIndex, Object obj) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) throws ContentManager.SmilTokenException {
        int caseIndex = this.caseIndex;
        Object obj2 = this.target;
        switch (caseIndex) {
            case 0:
                Observable observable = (Observable) obj2;
                String str = (String) obj;
                // The incoming string only triggers the call. firstOrError fails with
                // NoSuchElementException if the Observable completes without emitting.
                return observable.firstOrError();
            case 1:
                PlayerView playerView = (PlayerView) obj2;
                // The error is converted using the playhead position at the moment of failure.
                return Completable.error(PlayerUtils.toPlaybackError((Throwable) obj, playerView.playerHolder.getCurrentPosition()));
            case 2:
                TokenState tokenState = (TokenState) obj2;
                SmilElement smilElement = (SmilElement) obj;
                SmilException smilException = smilElement.smilError;
                // Only auth errors throw. A SmilElement with no error, or with a non-auth error,
                // is returned as it is.
                if (smilException != null && smilException.isAuthError()) {
                    throw new ContentManager.SmilTokenException(tokenState, smilElement.smilError);
                }
                return smilElement;
            default:
                SyntheticUserInfoStore syntheticUserInfoStore = (SyntheticUserInfoStore) obj2;
                Throwable th = (Throwable) obj;
                int defaultValue = SyntheticUserInfoStore.DEFAULT_VALUE;
                // Mode 0 is Context.MODE_PRIVATE. The "ovp-auth" preferences are opened once, so
                // the same instance goes to both the read and the success step.
                SharedPreferences sharedPreferences = syntheticUserInfoStore.context.getSharedPreferences("ovp-auth", 0);
                Single readSingle = syntheticUserInfoStore.read(sharedPreferences);
                PreferencesFunction preferencesFunction = new PreferencesFunction(1, syntheticUserInfoStore, sharedPreferences);
                // doOnSuccess runs PreferencesFunction(1) with the store and the same preferences
                // once the read succeeds; a failed read skips it.
                return readSingle.doOnSuccess(preferencesFunction);
        }
    }
}
