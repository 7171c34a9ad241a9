/*
 * Checks how PlayerEventListener turns the player's callbacks into the App's shared state, read
 * back through App.actionSubject, and how destroying TG5MediaSessionService resets that state.
 */
package it.obvara.tg5.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.PlaybackException;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import it.obvara.tg5.service.media3.TG5MediaSessionService;

/** The live audio player's events become the app's play state, and the service's end resets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PlayerEventListenerTest {

    @Test
    public void playPauseAndErrorArePublishedAndOnlyTheFirstPlayToasts() {
        App app = (App) RuntimeEnvironment.getApplication();
        PlayerEventListener listener = new PlayerEventListener(new PlayerInitTask(app, SettableFuture.create()));

        // Play, pause, play: only the first play shows a toast, and the last event decides the
        // published action.
        listener.onIsPlayingChanged(true);
        listener.onIsPlayingChanged(false);
        listener.onIsPlayingChanged(true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("tg5.live.action_play", app.actionSubject.getValue());
        // An error after playing replaces the published action.
        listener.onPlayerError(new PlaybackException("down", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertEquals("tg5.live.action_error", app.actionSubject.getValue());
    }

    @Test
    public void theSessionServiceEndingResetsTheLiveState() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Puts the app in the state after a first play, so each assertion below can only pass
        // through what the service's destroy does.
        app.firstPlay = false;
        app.actionSubject.onNext("tg5.live.action_play");

        // The service is only created and destroyed here, never bound or started.
        Robolectric.buildService(TG5MediaSessionService.class).create().destroy();

        assertNull(app.player);
        assertTrue(app.firstPlay);
        assertEquals("tg5.live.action_reset", app.actionSubject.getValue());
    }
}
