/*
 * One required method that returns the user's synthetic info paired with a Long, plus a default
 * alias for it.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Single;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import util.EventPair;

/**
 * The name the shared callbacks use for a source of the user's synthetic info: every
 * {@link UserProfile} (the OVP kit registers one as the SDK's synthetic user provider) is one.
 */
public interface UserInfoProvider {
    Single<EventPair<SyntheticUserInfo, Long>> getSyntheticUserInfo();

    /** Fetches the user's synthetic info, as {@link #getSyntheticUserInfo()}. */
    default Single<EventPair<SyntheticUserInfo, Long>> fetchUserInfo() {
        // Implementers need override only getSyntheticUserInfo. Overriding this as well would make
        // the two calls return different things.
        return getSyntheticUserInfo();
    }
}
