/*
 * A static, stateless conversion from UserInfo to UserEventInfo; the class cannot be instantiated.
 */
package it.mediaset.lab.sdk;

import app.analytics.UserEventInfo;
import app.analytics.UserEventInfoState;
import app.analytics.UserInfo;

/**
 * Turns the user info the SDK publishes into the trackers' user event: a new user needs both its
 * consent and its user data sent (the step it.mediaset.lab.analytics.kit.AnalyticsTracker takes
 * on each present user; analytics.TaggedConsumer apply kind 0).
 */
public final class UserInfoConverter {

    private UserInfoConverter() {
    }

    public static UserEventInfo convert(UserInfo info) {
        // Neither true flag depends on info, and info is handed on unchanged.
        return new UserEventInfoState(true, true, info);
    }
}
