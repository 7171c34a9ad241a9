package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.config.RemoteConfigRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.service.media3.TG5MediaSessionService;
import login.LoginFlow;

/**
 * The live video (job 12): with a live that needs no login, play starts the live page's stream in
 * the player kit's player (through now/next and the playback check); with the live behind login,
 * a signed-out user who taps play is asked to sign in and the video does not start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class StreamingActivtiyTest {
    private ActivityController<StreamingActivtiy> controller;

    @After
    public void destroyScreen() {
        // An undestroyed screen's edition check would bind the media session in a later test.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test(timeout = 60000)
    public void playStartsTheLiveStreamInTheKitPlayer() throws Exception {
        // The screen pauses the live audio player, which binds the session service first.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TG5MediaSessionService.class), null);
        StartApp.waitFor(RemoteConfigRepository.getInstance().subject::hasComplete);
        controller = Robolectric.buildActivity(StreamingActivtiy.class).setup();
        StreamingActivtiy activity = controller.get();
        StartApp.waitFor(activity.playButton::hasOnClickListeners);
        activity.playButton.performClick();
        StartApp.waitFor(() -> activity.player != null
                && activity.player.playerHolder.controller.exoPlayer.getCurrentMediaItem() != null);

        ExoPlayer player = activity.player.playerHolder.controller.exoPlayer;
        // The live page's stream, resolved through the playback check's SMIL (media/F0001.mpd).
        assertEquals(StartApp.server.url("media/F0001/manifest.mpd"),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(activity.player, activity.playerContainer.getChildAt(0));
    }

    @Test
    public void playAsksASignedOutUserToSignInWhenTheLiveNeedsLogin() throws Exception {
        // The remote config of a live that needs login.
        StartApp.waitFor(RemoteConfigRepository.getInstance().subject::hasComplete);
        FirebaseRemoteConfig.getInstance().parameterHandler.activatedCache.c().b.put("live", "{\"loginRequired\": true}");
        LoginFlow.getInstance().user = null;
        controller = Robolectric.buildActivity(StreamingActivtiy.class).setup();
        StreamingActivtiy activity = controller.get();

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            activity.playButton.performClick();
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.alert_video_traffic_light_error_description), message.getText().toString());
        assertEquals(null, activity.player);
    }
}
