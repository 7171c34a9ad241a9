// Stand-in for com.uber.rxdogtag.DogTagSingleObserver (RxJava 2 rxdogtag, not served; package-private there), with the
// field names R8 gave it: the subscription site (a), the settings (b) and the wrapped observer (c) that its callbacks read.
package com.uber.rxdogtag;

/**
 * This forwards nothing, while in rxdogtag it is the observer that wraps c and forwards its
 * callbacks.
 */
public final class DogTagSingleObserver<T> {
    public final Throwable a;
    public final l_2.Configuration b;
    public final io.reactivex.SingleObserver<T> c;

    public DogTagSingleObserver(l_2.Configuration config, io.reactivex.SingleObserver<T> delegate) {
        this.a = new Throwable();
        this.b = config;
        this.c = delegate;
    }
}
