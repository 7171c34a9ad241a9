/*
 * Checks that a stations feed failure raised on an IO thread reaches the player as a
 * `PlayerException`. The test first waits for the player kit to be ready and to create a VOD view.
 * It then sends the failure through `SwitchingHandler` from a non-main thread. It checks the
 * error's category and that the original failure is kept as the cause.
 */
package it.mediaset.lab.login.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.obvara.tg5.application.StartApp;

/**
 * The player view's stations fallback: when the stations feed fails on the HTTP
 * client's thread and no stations are loaded, the failure becomes a player error stamped with the
 * player's position, which is read on the player's (main) thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SwitchingHandlerTest {
    @Test(timeout = 60000)
    public void aStationsFeedFailureOffTheMainThreadBecomesAPlayerError() throws Exception {
        // Gives the device an ID before the player kit starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // `createPlayerView` is subscribed only after `ready` completes, so `views` gets one view.
        TestObserver<PlayerView> views = RTILabPlayerKit.getInstance().ready()
                .andThen(RTILabPlayerKit.getInstance().createPlayerView(activity, MediaType.VOD)).test();
        StartApp.waitFor(() -> views.valueCount() == 1);
        IOException feedError = new IOException("stations feed failed");

        // `observeOn(Schedulers.io())` makes the handler's `apply` run on an IO thread, standing
        // in for the HTTP client's thread.
        @SuppressWarnings("unchecked")
        TestObserver<Object> fallback = Single.just(feedError).observeOn(Schedulers.io())
                .flatMap(error -> (Single<Object>) new SwitchingHandler(2, views.values().get(0)).apply(error))
                .test();
        // Waits until `fallback` has terminated, since it finishes off the test thread.
        StartApp.waitFor(fallback::isTerminated);

        fallback.assertError(PlayerException.class);
        PlayerException error = (PlayerException) fallback.errors().get(0);
        // Category 5 is the one that `PlayerExceptionCodeTest` maps to the feed code when the
        // cause is an IO failure.
        assertEquals(5, error.category);
        // The same exception instance is kept, not a copy.
        assertSame(feedError, error.getCause());
    }
}
