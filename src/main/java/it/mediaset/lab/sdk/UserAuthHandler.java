/*
 * Supplies a fresh user signature on demand as a single asynchronous result.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Single;

import it.mediaset.lab.sdk.model.UserSignature;

public interface UserAuthHandler {

    Single<UserSignature> refreshUsersignature();

}
