/*
 * A Maybe source that hands each subscription's emitter to an endpoint request.
 */
package callbacks;

import endpoint.EndpointRequest;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

/**
 * Source of a Maybe, started on each subscription; index 7 sends the endpoint request it is given
 * and ends the Maybe with the answer.
 */
public final class IndexedCallback implements MaybeOnSubscribe<String> {
    public final int index;
    public final Object target;

    public IndexedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /**
     * The index is not checked, and every subscription sends the request again. The request itself
     * must call success, complete or error to end the Maybe.
     */
    @Override
    public void subscribe(MaybeEmitter<String> emitter) {
        ((EndpointRequest) target).send(emitter);
    }
}
