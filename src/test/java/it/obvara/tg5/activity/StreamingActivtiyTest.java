/*
 * Drives StreamingActivtiy under Robolectric and reads the screen's fields (playButton, player,
 * playerContainer) and the kit player's ExoPlayer to check what play produced. Both tests poll
 * rather than step: StartApp.waitFor and waitForDialog keep idling the main looper so network
 * answers and player callbacks posted to it can run. The one controller field holds whichever
 * screen a test built last, and @After tears that screen down, so a test that rebuilds the screen
 * must store the new controller there. waitForDialog is static because VodActivityTest reuses it
 * for the same dialog wait.
 */
package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.RemoteConfigRepository;
import app.player.PlayerEvent;
import io.reactivex.observers.TestObserver;
import player.PlayerSetup;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.application.StartApp;
import login.LoginFlow;

/**
 * The live video: with a live that needs no login, play starts the live page's stream in
 * the player kit's player (through the now/next and the playback check of the page's channel), whose
 * states reach the screen, and a stream that fails shows the error dialog, again when played again; another live page plays
 * its own channel's stream; with the live behind login,
 * a signed-out user who taps play is asked to sign in and the video does not start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class StreamingActivtiyTest {
    private ActivityController<StreamingActivtiy> controller;

    /**
     * Runs after every test, passed or failed, taking the screen through pause, stop and destroy
     * in the order a resumed activity must follow.
     */
    @After
    public void destroyScreen() {
        // An undestroyed screen's edition check would bind the media session in a later test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The dialog the screen shows, letting the player's loads and retries run meanwhile. */
    static Dialog waitForDialog() throws InterruptedException {
        // A 20-second wall-clock limit, inside the 60-second timeout of the tests that call this;
        // if it runs out, the latest dialog is returned anyway (null or hidden) and the caller's
        // assertions fail.
        long end = System.currentTimeMillis() + 20000;
        // Requiring isShowing as well as a dialog keeps a dismissed earlier dialog from ending the
        // wait, which is what lets a replay wait for a second dialog.
        while (System.currentTimeMillis() < end
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())) {
            // Moves the paused main looper's clock on by 200 ms each round so delayed retries and
            // timeouts posted there fire; idle() alone would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The real sleep gives background threads time to post their results to the main
            // looper before the next round.
            Thread.sleep(20);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The timeout bounds the waitFor loops and the two dialog waits together.
     */
    @Test(timeout = 60000)
    public void playStartsTheLiveStreamInTheKitPlayer() throws Exception {
        // The screen is built only after the remote config has loaded; the second half of this
        // test also edits that same config.
        StartApp.waitFor(RemoteConfigRepository.getInstance().subject::hasComplete);
        // setup() takes the screen through create, start and resume; the controller is kept so
        // @After can destroy it.
        controller = Robolectric.buildActivity(StreamingActivtiy.class).setup();
        StreamingActivtiy activity = controller.get();
        // Subscribed before play so every kit event from then on is recorded, including the
        // buffering state checked later.
        TestObserver<PlayerEvent> events = PlayerSetup.getInstance().events.test();
        // The play button's listener is attached after setup returns, so the click waits until one
        // exists.
        StartApp.waitFor(activity.playButton::hasOnClickListeners);
        activity.playButton.performClick();
        // The player view can exist before its ExoPlayer has a media item, so the wait checks
        // both.
        StartApp.waitFor(() -> activity.player != null
                && activity.player.playerHolder.controller.exoPlayer.getCurrentMediaItem() != null);

        ExoPlayer player = activity.player.playerHolder.controller.exoPlayer;
        // The live page's stream, resolved through the playback check's SMIL (media/F0001.mpd).
        assertEquals(StartApp.server.url("media/F0001/manifest.mpd"),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Any state other than idle shows the item was prepared, not merely set.
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Being the container's first child shows the player view was put into the screen's
        // layout.
        assertEquals(activity.player, activity.playerContainer.getChildAt(0));

        // The stand-in serves no manifest at that address: the failing stream shows the error
        // dialog and puts the placeholder and play button back.
        Dialog dialog = waitForDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Si è verificato un errore", message.getText().toString());
        // The screen drops its player reference when the stream fails, so a later play builds a
        // new one.
        assertEquals(null, activity.player);
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        // The player's states reached the screen while it loaded (2, buffering).
        assertTrue(events.values().stream().anyMatch(event -> event.state.getCode() == 2));
        // The now/next of the live page's channel.
        assertTrue(StartApp.server.requests.contains("GET /feeds/nownext/ch1.json"));
        // The user closes it and plays again: the stream fails again, and the dialog shows again.
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the dismissal that the neutral button posted before play is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.playButton.performClick();
        // The first dialog was dismissed, so waitForDialog can only return once a new dialog is
        // showing; this checks it is a different instance.
        assertNotEquals(dialog, waitForDialog());

        // Another live page (another channel, another stream) plays its own stream.
        controller.pause().stop().destroy();
        // The config values object is edited in place after the first screen is destroyed and
        // before the next is built, so the new screen reads the changed endpoints from its start.
        JSONObject values = FirebaseRemoteConfig.getInstance().parameterHandler.activatedCache.c().b;
        // Only the live page's file name changes in the endpoints string; live2.json is expected
        // to lead to channel ch2 and stream F0002, both checked below.
        values.put("endpoints", values.getString("endpoints").replace("live.json", "live2.json"));
        // Storing the new controller in the field lets @After destroy this second screen.
        controller = Robolectric.buildActivity(StreamingActivtiy.class).setup();
        StreamingActivtiy other = controller.get();
        StartApp.waitFor(other.playButton::hasOnClickListeners);
        other.playButton.performClick();
        StartApp.waitFor(() -> other.player != null
                && other.player.playerHolder.controller.exoPlayer.getCurrentMediaItem() != null);
        // F0002 rather than F0001 shows the stream came from the second live page.
        assertEquals(StartApp.server.url("media/F0002/manifest.mpd"),
                other.player.playerHolder.controller.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(StartApp.server.requests.contains("GET /feeds/nownext/ch2.json"));
    }

    /**
     * No timeout is set here; the loop below carries its own 10-second limit.
     */
    @Test
    public void playAsksASignedOutUserToSignInWhenTheLiveNeedsLogin() throws Exception {
        // The remote config of a live that needs login.
        StartApp.waitFor(RemoteConfigRepository.getInstance().subject::hasComplete);
        // The live entry becomes a JSON string whose only setting is loginRequired true.
        FirebaseRemoteConfig.getInstance().parameterHandler.activatedCache.c().b.put("live", "{\"loginRequired\": true}");
        // Clears any user left by an earlier test, so the flow sees a signed-out user.
        LoginFlow.getInstance().user = null;
        controller = Robolectric.buildActivity(StreamingActivtiy.class).setup();
        StreamingActivtiy activity = controller.get();

        // The loop taps play every round because it cannot tell when play becomes clickable; it
        // stops as soon as any dialog exists.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null) {
            // idle() runs the tasks already due without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            activity.playButton.performClick();
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog came within the limit, dialog is null here and the test fails on this line.
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The message is the app's traffic-light error description string, the prompt shown to a
        // signed-out user.
        assertEquals(activity.getString(R.string.alert_video_traffic_light_error_description), message.getText().toString());
        // No player was created, so the video never started.
        assertEquals(null, activity.player);
    }
}
