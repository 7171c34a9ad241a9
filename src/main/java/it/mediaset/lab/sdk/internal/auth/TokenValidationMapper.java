/*
 * Function that maps a validity flag to synthetic user info, preferring the info the renewer
 * already holds. It takes the first response from the renewer's tokenSubject and uses the stored
 * info when present. Otherwise, a true flag yields an empty built SyntheticUserInfo. A false flag
 * loads the renewer's user profile, saves the profile's info and timestamp, publishes them on
 * tokenSubject and returns the info.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import it.mediaset.lab.sdk.AuthResponse;
import util.EventPair;

public final class TokenValidationMapper implements Function {

    public final AuthManager2 renewer;
    public final boolean allowCache;

    public TokenValidationMapper(AuthManager2 renewer) {
        this.renewer = renewer;
        // This constructor always sets the flag to true, so stored info is used whenever it is
        // present.
        this.allowCache = true;
    }

    @Override
    public final Object apply(Object o) {
        Boolean valid = (Boolean) o;
        AuthManager2 renewer = this.renewer;
        // firstElement takes one response and ends, so later publications on tokenSubject do not
        // run this mapping again.
        Maybe firstToken = renewer.tokenSubject.firstElement();
        Maybe mappedToken = firstToken.filter(response -> ((AuthResponse) response).isPresent());
        boolean allowCache = this.allowCache;
        // The stored user info counts while the cache is allowed.
        Maybe cachedInfo = mappedToken.flatMap(response -> {
            // The response holds a Pair of info and timestamp; only the info half is used.
            SyntheticUserInfo info = (SyntheticUserInfo) ((androidx.core.util.Pair) ((AuthResponse) response).get()).first;
            return allowCache && info != null ? Maybe.just(info) : Maybe.empty();
        });
        Single fallback;
        if (valid) {
            // A valid flag with nothing stored returns an empty default user info, with no fetch
            // and no save.
            fallback = Single.just(SyntheticUserInfo.builder().build());
        } else {
            // An invalid flag falls back to the renewer's user profile.
            // The profile's user info is stored and published before it is returned.
            Single refresh = renewer.userSingle;
            fallback = refresh.flatMap(profile -> ((it.mediaset.lab.sdk.UserProfile) profile).getSyntheticUserInfo()
                    .flatMap(pair -> {
                        EventPair info = (EventPair) pair;
                        // The profile's EventPair is copied into an androidx Pair, the shape that
                        // SyntheticUserInfoStore validates and writes.
                        androidx.core.util.Pair<SyntheticUserInfo, Long> stored =
                                androidx.core.util.Pair.create((SyntheticUserInfo) info.first, (Long) info.second);
                        // The info is published only after the save completes, so subscribers
                        // never see info that failed to persist; a failed save fails the result.
                        return renewer.tokenSingle.save(stored)
                                .doOnComplete(() -> renewer.tokenSubject.onNext(AuthResponse.of(stored)))
                                .toSingleDefault(stored.first);
                    }));
        }
        // The fallback is subscribed only when no stored info is found, so the profile request
        // runs only in that case.
        return cachedInfo.switchIfEmpty(fallback);
    }

}
