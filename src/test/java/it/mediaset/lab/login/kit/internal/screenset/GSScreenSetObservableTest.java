package it.mediaset.lab.login.kit.internal.screenset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: showing a sign-in screen set gives its load event, then the dismiss event that ends the
 * stream; the screen set may only be shown from the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GSScreenSetObservableTest {

    @Test
    public void shownScreenSetLoadsThenIsDismissedAsCancelled() {
        Map<String, Object> params = new HashMap<>();
        params.put("startScreen", "gigya-login-screen");

        TestObserver<ScreenSetEvent> observer =
                new GSScreenSetObservable(params, "Default-RegistrationLogin", "gigya-login-screen").test();

        observer.assertComplete();
        List<ScreenSetEvent> events = observer.values();
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof LoadScreenSetEvent);
        assertEquals("Default-RegistrationLogin", events.get(0).screenSetId());
        DismissScreenSetEvent dismiss = (DismissScreenSetEvent) events.get(1);
        assertTrue(dismiss.cancelled());
        assertEquals("gigya-login-screen", dismiss.startPage());
    }

    @Test
    public void subscribingOffTheMainThreadFails() {
        TestObserver<ScreenSetEvent> observer = new GSScreenSetObservable(new HashMap<>(), "set", "page")
                .subscribeOn(Schedulers.newThread())
                .test();

        observer.awaitTerminalEvent();
        observer.assertError(IllegalStateException.class);
        observer.assertNoValues();
    }
}
