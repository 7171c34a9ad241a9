package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.KeysExpiredException;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.ovp.kit.AuthenticatedResult;
import it.mediaset.lab.player.kit.internal.AuthRequest;
import it.mediaset.lab.player.kit.internal.SessionData;
import it.mediaset.lab.sdk.NetworkStateObservable;
import it.obvara.tg5.application.StartApp;
import playback.PlayRequestFactory;

/**
 * The player kit makes a VOD player view for a screen and starts a program request
 * on it; a program the feed doesn't know ends the request with the feed's error, reported as a
 * player error; a playing item's DRM failure reaches the kit's check of the player's errors; the
 * screen's destroy lets go of the view's controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PlayerViewPlaybackTest {

    /** The screen of the last view made. */
    private static ActivityController<AppCompatActivity> screen;

    /** A VOD player view made for a screen, with a request for the program started on it. */
    private static TestObserver<PlayerView> play(String programId) throws InterruptedException {
        // A device has an ANDROID_ID (the SDK's client id); Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = screen.get();
        ProgramPlayRequest.ProgramPlayRequestBuilder builder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        builder.contentId = programId;
        builder.programId = programId;
        builder.streamUrl = StartApp.server.url("/audio/live.wav");
        builder.autoPlay = Boolean.TRUE;
        builder.adTargeting = adTargeting();

        TestObserver<PlayerView> observer = PlayRequestFactory.getInstance()
                .create((ProgramPlayRequest) builder.build(), activity).test();
        long end = System.currentTimeMillis() + 20000;
        while (!observer.isTerminated() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return observer;
    }

    private static SessionData adTargeting() {
        return new SessionData(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                new AuthRequest("tg5_vod", null, Collections.emptyMap()));
    }

    @Test(timeout = 60000)
    public void anUnknownProgramEndsTheRequestWithTheFeedError() throws Exception {
        TestObserver<PlayerView> observer = play("F310000000000999");

        observer.assertError(PlayerException.class);
        assertTrue(StartApp.server.requests.stream().anyMatch(r -> r.startsWith("GET /feeds/programs.json/guid/feed/-/F310000000000999")));
        List<Throwable> causes = new ArrayList<>();
        collect(observer.errors().get(0), causes);
        assertTrue(causes.toString(), causes.stream().anyMatch(t -> t instanceof AuthenticatedResult));
        assertEquals(causes.toString(), 0, causes.stream().filter(t -> t instanceof ClassCastException).count());
    }

    /**
     * A channel item's licence keys expire while it plays: the player reports the DRM session
     * failure as ExoPlayer raises it, and the kit's check of its media events (the login kit's
     * TaskDispatcher, kind 9) takes it for the failure that a new DRM token mends.
     */
    @Test(timeout = 60000)
    public void expiredLicenceKeysOfAChannelItemPassTheKitsDrmCheck() throws Exception {
        TestObserver<PlayerView> observer = play("F310000000000101");
        observer.assertNoErrors();
        PlayerView view = observer.values().get(0);
        MediaPlayRequest.Builder item = new MediaPlayRequest.Builder();
        item.playback = "F310000000000101";
        item.adTargeting = adTargeting();
        MediaState.MediaStateBuilder media = new MediaState.MediaStateBuilder();
        media.request = item.build();
        view.currentMedia = media.build();
        TestObserver<PlayerException> events = view.getMediaEvents().test();

        int expired = PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED;
        view.playerHolder.controller.onPlayerError(ExoPlaybackException.createForRenderer(
                new DrmSession.DrmSessionException(new KeysExpiredException(), expired),
                "video", 0, null, C.FORMAT_HANDLED, false, expired));

        PlayerException error = events.values().get(events.values().size() - 1);
        assertEquals(2, error.category);
        assertTrue(new TaskDispatcher(9, view).test(error));
    }

    /**
     * The view's controls follow the SDK's network states while the view lives; destroying its
     * activity destroys the view, and the controls stop observing those states.
     */
    @Test(timeout = 60000)
    public void destroyingTheActivityEndsTheControlsNetworkSubscription() throws Exception {
        TestObserver<PlayerView> observer = play("F310000000000101");
        observer.assertNoErrors();
        PlayerView view = observer.values().get(0);
        BehaviorSubject<?> states = NetworkStateObservable.getInstance().networkStates;
        int observing = observers(states);

        screen.pause().stop().destroy();

        assertTrue(view.destroyed);
        assertEquals(observing - 1, observers(states));
    }

    private static int observers(BehaviorSubject<?> subject) throws Exception {
        Method count = BehaviorSubject.class.getDeclaredMethod("subscriberCount");
        count.setAccessible(true);
        return (Integer) count.invoke(subject);
    }

    private static void collect(Throwable error, List<Throwable> into) {
        for (Throwable t = error; t != null && !into.contains(t); t = t.getCause()) {
            into.add(t);
            if (t instanceof CompositeException) {
                for (Throwable inner : ((CompositeException) t).getExceptions()) {
                    collect(inner, into);
                }
            }
        }
    }
}
