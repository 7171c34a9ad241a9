package results;

import app.background.CallbackAdapter2;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The name FreeWheelAdManager builds its ad-request Single under: it is
 * {@link CallbackAdapter2} of the same kind (kind 4 sets the start timeout on the ad context and
 * requests the ads, answering the emitter when the request completes).
 */
public final class ResultFunction implements SingleOnSubscribe<Object> {
    private final CallbackAdapter2 request;

    public ResultFunction(int kind, Object target) {
        this.request = new CallbackAdapter2(kind, target);
    }

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) throws Exception {
        request.subscribe(emitter);
    }
}
