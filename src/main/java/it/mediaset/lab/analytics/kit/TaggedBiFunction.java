/*
 * Combines two values according to kind. Kind 0 compares two UserEventInfo values with help from
 * an AnalyticsTracker target. It returns the second value rebuilt with flags for updating the user
 * and the consent. Every other kind builds subtitle menu items from the target PlayerView's
 * resources, a fresh PlaybackEventBuilder, an AuthResponse and a string array.
 */
package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.BiFunction;

import app.analytics.UserEventInfo;
import app.analytics.UserEventInfoState;

import it.mediaset.lab.player.kit.PlaybackEvent;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentState;

public final class TaggedBiFunction implements BiFunction {
    public final int kind;
    public final Object target;

    public TaggedBiFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                boolean z;
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.target;
                UserEventInfo userEventInfo = (UserEventInfo) obj;
                UserEventInfo userEventInfo2 = (UserEventInfo) obj2;
                analyticsTracker.getClass();
                // needsUpdateUser is set straight from isSameUser's result for the two inner user
                // event infos.
                boolean isSameState = analyticsTracker.isSameUser(userEventInfo.userEventInfo(), userEventInfo2.userEventInfo());
                ConsentState consentState = userEventInfo.userEventInfo().userProfile();
                ConsentState consentState2 = userEventInfo2.userEventInfo().userProfile();
                // Consent counts as changed when exactly one profile is null, or when both exist
                // and differ by equals. Two nulls count as unchanged.
                if (consentState == null) {
                    z = consentState2 != null;
                } else {
                    z = !consentState.equals(consentState2);
                }
                // The builder starts from the second value, so every field other than the two
                // flags comes from it.
                UserEventInfoState.UserEventInfoStateBuilder toBuilder = userEventInfo2.toBuilder();
                toBuilder.needsUpdateUser = isSameState;
                toBuilder.needsUpdateConsent = z;
                return toBuilder.build();
            default:
                return PlayerUtils.buildSubtitleMenuItems(((PlayerView) this.target).getResources(), new PlaybackEvent.PlaybackEventBuilder(), (AuthResponse) obj, (String[]) obj2);
        }
    }
}
