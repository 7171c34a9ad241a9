/*
 * Maps one value according to kind. Kind 0 unwraps an AuthResponse to UserInfo; kind 1 takes an
 * OvpResult's item list; kind 2 takes a map's values. Kind 3 wraps a PlayerException in an
 * AuthResponse, kind 4 tests an error type, and every other kind reads a media item's audio
 * languages.
 */
package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.Function;

import app.analytics.UserInfo;

import it.mediaset.lab.ovp.kit.OvpResult;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;

import java.util.List;
import java.util.Map;

public final class ResultMapper2 implements Function {
    public final int kind;

    public ResultMapper2(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        boolean shouldContinue = false;
        switch (this.kind) {
            case 0:
                return (UserInfo) ((AuthResponse) obj).get();
            case 1:
                return (List) ((OvpResult) obj).getItems();
            case 2:
                return (Iterable) ((Map) obj).values();
            case 3:
                return AuthResponse.of((PlayerException) obj);
            case 4:
                int errorType = (Integer) obj;
                String str = PlayerView.sessionId;
                // Error types 12 and 15 give false; every other type gives true.
                return (errorType != 12 && errorType != 15) ? true : shouldContinue;
            default:
                MediaItem2 mediaItem = (MediaItem2) obj;
                String str2 = PlayerView.sessionId;
                // A null audioLanguages becomes an empty array, so this branch never returns null.
                return mediaItem.audioLanguages != null ? mediaItem.audioLanguages : new String[0];
        }
    }
}
