package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.internal.ValidityPredicates;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

import reactive.InfoMappers;
import streams.RenewerFunctions;

/**
 * Maps a validity flag to user info: the first renewer token is used if it passes the validity
 * predicate, otherwise a fallback Single.
 */
public final class TokenValidationMapper implements Function {

    public final AuthManager2 renewer;
    public final boolean allowCache;

    public TokenValidationMapper(AuthManager2 renewer) {
        this.renewer = renewer;
        this.allowCache = true;
    }

    @Override
    public final Object apply(Object o) {
        Boolean valid = (Boolean) o;
        AuthManager2 renewer = this.renewer;
        Maybe firstToken = renewer.tokenSubject.firstElement();
        InfoMappers infoMapper = new InfoMappers(7);
        Maybe mappedToken = firstToken.filter(infoMapper);
        ValidityPredicates validityPredicate = new ValidityPredicates(1, valid, this.allowCache);
        Maybe cachedInfo = new io.reactivex.internal.operators.maybe.m_2<>(mappedToken, validityPredicate);
        Single fallback;
        // A valid flag with no usable token yields an empty built SyntheticUserInfo instead of a
        // refresh.
        if (valid) {
            fallback = Single.just(SyntheticUserInfo.builder().build());
        } else {
            // An invalid flag falls back to the renewer's refresh Single, mapped through
            // RenewerFunctions.
            RenewerFunctions refreshMapper = new RenewerFunctions(3, renewer);
            Single refresh = renewer.userSingle;
            fallback = refresh.flatMap(refreshMapper);
        }
        return cachedInfo.switchIfEmpty(fallback);
    }

}
