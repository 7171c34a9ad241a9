package it.mediaset.lab.sdk.internal;

/**
 * The SDK's do-nothing completion action ({@link EmptyActions.EmptyAction}) under the name the
 * player kit's state streams subscribe with.
 */
public final class RxDefaults {

    public static final EmptyConsumer EMPTY_CONSUMER = new EmptyConsumer();

    private RxDefaults() {
    }

    public static final class EmptyConsumer extends EmptyActions.EmptyAction {
    }
}
