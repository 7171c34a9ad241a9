package app.reactive;

import io.reactivex.functions.Consumer;

/**
 * Kind 7 (TaggedHandler's user-info fetch, on success): publishes the fetched user info of the
 * target AuthManager2 as its token response, the step of {@link DualConsumerFunction}'s default
 * kind.
 */
public final class TaggedStep implements Consumer<Object> {
    public final int kind;
    public final DualConsumerFunction publisher;

    public TaggedStep(int kind, Object target) {
        this.kind = kind;
        this.publisher = new DualConsumerFunction(kind, target);
    }

    @Override
    public final void accept(Object userInfo) {
        publisher.accept(userInfo);
    }
}
