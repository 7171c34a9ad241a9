/*
 * Runs one of two tasks chosen by kind. Kind 0 returns the session's pending completable, or an
 * already completed one when none is set. Any other kind removes ten token-state keys through a
 * SharedPreferences editor and returns the Boolean from commit.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class AuthTask implements Callable {
    public final int kind;
    public final Object target;
    public AuthTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                Completable pendingSignal = ((AuthSession) target).pendingSignal;
                // Substituting a completed Completable for null lets callers always chain on the
                // result.
                return pendingSignal == null ? Completable.complete() : pendingSignal;
            }
            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                int defaultValue = TokenStateStore2.DEFAULT_VALUE;
                // commit writes synchronously and returns whether the write succeeded, so the
                // caller learns the outcome at once.
                return editor.remove("clientId").remove("userUID").remove("sid").remove("beToken").remove("adminBeToken").remove("beTokenDuration").remove("personaId").remove("persona").remove("personas").remove("caToken").commit();
            }
        }
    }
}
