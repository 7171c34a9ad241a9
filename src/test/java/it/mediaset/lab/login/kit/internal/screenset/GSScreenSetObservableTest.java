/*
 * Checks that subscribing to a screen set observable off the main thread ends in an
 * `IllegalStateException` with no events.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sign-in screen set may only be shown from the main thread (its load and dismiss are
 * LoginKitJobTest's, through the kit's showLogin).
 */
@RunWith(RobolectricTestRunner.class)
public class GSScreenSetObservableTest {

    @Test
    public void subscribingOffTheMainThreadFails() {
        // `subscribeOn(Schedulers.newThread())` runs the subscription, and so the thread check, on
        // a fresh non-main thread.
        TestObserver<ScreenSetEvent> observer = new GSScreenSetObservable(new HashMap<>(), "set", "page")
                .subscribeOn(Schedulers.newThread())
                .test();

        // The error arrives on that thread, so the test blocks until it does.
        observer.awaitTerminalEvent();
        observer.assertError(IllegalStateException.class);
        observer.assertNoValues();
    }
}
