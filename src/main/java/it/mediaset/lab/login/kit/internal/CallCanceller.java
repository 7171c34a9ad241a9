package it.mediaset.lab.login.kit.internal;

import io.reactivex.functions.f_2;

import lo.e_2;

/** Cancels the wrapped HTTP call. */
public final class CallCanceller implements f_2 {
    public final e_2 call;

    public CallCanceller(po.e_2 call) {
        this.call = call;
    }

    @Override
    public final void cancel() {
        call.cancel();
    }
}
