package it.mediaset.lab.sdk;

import io.reactivex.Observable;

/**
 * The user's login events under the names the player kit's ContentManager reads them by:
 * {@code userState} is {@link SdkStateHolder#observeUserEvents()}, read when the provider is got.
 */
public final class UserStateProvider {
    public final Observable userState;

    private UserStateProvider(Observable userState) {
        this.userState = userState;
    }

    public static UserStateProvider getInstance() {
        return new UserStateProvider(SdkStateHolder.observeUserEvents());
    }
}
