/*
 * Rx consumer in which every kind, not just 1, runs the same code, because case 1 falls through
 * into default. The value becomes a boolean through Boolean.TRUE.equals, so only a Boolean true
 * enables both Facebook SDK settings. False, null or a value of any other type disables them both
 * together.
 */
package net;

import com.facebook.FacebookSdk;

import io.reactivex.functions.Consumer;

/**
 * Applies an SDK state change to the app. kind 1 (DeepLinkActivity's consent stream; the target is that activity): the
 * consent for purpose 4 (personalised ads) switches the Facebook SDK's automatic app events and
 * advertiser id collection on or off; a null consent counts as refused.
 */
public final class SdkEventConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public SdkEventConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
            default: {
                boolean granted = Boolean.TRUE.equals(value);
                FacebookSdk.setAutoLogAppEventsEnabled(granted);
                FacebookSdk.setAdvertiserIDCollectionEnabled(granted);
                break;
            }
        }
    }
}
