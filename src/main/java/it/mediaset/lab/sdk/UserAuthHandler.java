package it.mediaset.lab.sdk;

import io.reactivex.Single;

/**
 * Supplies a fresh user signature on request.
 */
public interface UserAuthHandler {

    Single<UserSignature> refreshUsersignature();

}
