package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.config.RemoteConfigRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.application.StartApp;
import login.LoginFlow;

/**
 * The live video (job 12): with the live page behind login, a signed-out user who taps play is
 * asked to sign in and the video does not start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class StreamingActivtiyTest {
    @Test
    public void playAsksASignedOutUserToSignInWhenTheLiveNeedsLogin() throws Exception {
        // The remote config of a live that needs login.
        StartApp.waitFor(RemoteConfigRepository.getInstance().subject::hasComplete);
        FirebaseRemoteConfig.getInstance().parameterHandler.activatedCache.c().b.put("live", "{\"loginRequired\": true}");
        LoginFlow.getInstance().user = null;
        StreamingActivtiy activity = Robolectric.buildActivity(StreamingActivtiy.class).setup().get();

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
