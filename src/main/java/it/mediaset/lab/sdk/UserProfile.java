/*
 * Adds synthetic user info, paired with a Long, to the user info provider.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Single;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import util.EventPair;

public interface UserProfile extends UserInfoProvider {
    Single<EventPair<SyntheticUserInfo, Long>> getSyntheticUserInfo();
}
