/*
 * Drives VodActivity from video deep links against the StartApp test server. openVideo builds a
 * DeepLinkActivity, fires the link and builds the video screen from the Intent it recorded;
 * waitForPlayback then waits until the kit's ExoPlayer holds a media item. The tests reach into
 * the kit's objects (playerHolder, controlsBundle, castSession) and feed them events directly:
 * position ticks, control actions, seek-bar touches and cast sessions. Shared state is reset by
 * hand: Gigya is signed out in a finally block, Glide's cache is torn down before the filmstrip
 * test, and Play Services packages are installed before the cast test.
 */
package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.reactive.DeepLinkActivity;
import com.bumptech.glide.Glide;
import com.gigya.android.sdk.Gigya;
import it.mediaset.lab.ovp.kit.OvpKitJobTest;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.player.kit.PlayerStatus;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.lab.player.kit.internal.skin.RTILabPreviewSeekBar;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.application.StartApp;
import playback.PlaybackManager;

/**
 * On-demand video: a video link whose address gives the video has the player kit resolve
 * the program through the feed and the playback check, and the kit's player is given the stream
 * and prepared, its position, states and controls reach the screen, and a stream that fails shows
 * the player error dialog, again when played again from the cover; one whose address answers nothing shows the error dialog, puts the cover
 * and play button back, and its button closes the screen. Signed in with no subscription, a
 * subscription video is refused by the gateway's playback check, and a free one plays. A
 * cast-enabled video sets cast up and goes on on the device chosen, and back in the local player,
 * from the device's position, when the cast session ends. The stand-in config does not
 * skip VOD ads: each video plays its content once its (empty) ad break ends, has its filmstrip once
 * the ad call ends, and scrubbing shows the position's thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class VodActivityTest {
    /**
     * Closes every screen StartApp opened, including the deep-link screens openVideo leaves
     * behind.
     */
    @After
    public void destroyScreens() {
        StartApp.closeScreens();
    }

    /** The video screen that a video link opens, for the program's page on the stand-in. */
    private VodActivity openVideo(String programId) {
        // A new deep-link screen on each call, whose shadow records the Intent the link starts.
        DeepLinkActivity links = StartApp.open(Robolectric.buildActivity(DeepLinkActivity.class)).get();
        // The link carries both the id and the program's feed address; for F310000000000101 the
        // url is the server's vod/F310000000000101.json.
        DeepLinkHandler.openUrl("tg5://app.tg5.it/video?idVideo=" + programId + "&url="
                + StartApp.server.url("vod/" + programId + ".json"), false);
        Intent intent = shadowOf(links).getNextStartedActivity();
        return StartApp.open(Robolectric.buildActivity(VodActivity.class, intent)).get();
    }

    /**
     * Ends once the kit's ExoPlayer holds a media item, meaning the program was resolved and
     * handed to the player; the player view alone can exist earlier.
     */
    private static void waitForPlayback(VodActivity activity) throws Exception {
        StartApp.waitFor(() -> activity.playerView != null
                && activity.playerView.playerHolder.controller.exoPlayer.getCurrentMediaItem() != null);
    }

    @Test(timeout = 60000)
    public void videoLinkPlaysTheStreamInTheKitPlayer() throws Exception {
        // Both subscribed before the screen opens so no emission from this video is missed.
        TestObserver<Object> states = PlaybackManager.getInstance().playerUpdates.test();
        TestObserver<Object> progress = PlaybackManager.getInstance().progressUpdates.test();
        VodActivity activity = openVideo("F310000000000101");
        waitForPlayback(activity);

        ExoPlayer player = activity.playerView.playerHolder.controller.exoPlayer;
        MediaItem item = player.getCurrentMediaItem();
        assertEquals(StartApp.server.url("media/F0001/manifest.mpd"), item.localConfiguration.uri.toString());
        // Any state other than idle shows the item was prepared.
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(activity.playerView, activity.playerContainer.getChildAt(0));
        // A position tick of the player reaches the screen.
        activity.playerView.playerHolder.controller.positionSubject.onNext(Pair.create(5000L, 90000L));
        // assertValue requires exactly one value, so this tick must be the only progress update
        // seen so far.
        progress.assertValue(position -> ((Pair<?, ?>) position).first.equals(5000L));
        // The player's fullscreen control puts the screen in fullscreen.
        activity.playerView.controlsBundle.vodControl.onAction("fullscreen");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fullscreen);

        // The stand-in serves no manifest at that address: the failing stream shows the error
        // dialog and puts the cover and play button back.
        Dialog dialog = StreamingActivtiyTest.waitForDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.voderror_message), message.getText().toString());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        // The player's states reached the screen while it loaded (2, buffering).
        assertTrue(states.values().stream().anyMatch(state -> ((PlayerStatus) state).getState() == 2));

        // The user plays again from the cover: a new player, whose failing stream shows the dialog again.
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Kept to show that playing again builds a new player view instead of reusing the failed
        // one.
        PlayerView failed = activity.playerView;
        activity.playButton.performClick();
        Dialog again = StreamingActivtiyTest.waitForDialog();
        assertNotEquals(dialog, again);
        assertNotEquals(failed, activity.playerView);
    }

    @Test
    public void videoLinkWithABadAddressShowsTheErrorDialog() throws Exception {
        DeepLinkActivity links = StartApp.open(Robolectric.buildActivity(DeepLinkActivity.class)).get();
        // The feed address vod/nessuno.json gives nothing, so the program cannot be resolved.
        DeepLinkHandler.openUrl("tg5://app.tg5.it/video?idVideo=F31&url=" + StartApp.server.url("vod/nessuno.json"), false);
        Intent intent = shadowOf(links).getNextStartedActivity();

        VodActivity activity = StartApp.open(Robolectric.buildActivity(VodActivity.class, intent)).get();
        // Polls for up to 10 seconds; if no dialog appears, dialog is null below and the test
        // fails there.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // error_wifi_vod, unlike the voderror_message that a failing stream shows.
        assertEquals(activity.getString(R.string.error_wifi_vod), message.getText().toString());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the neutral button posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test(timeout = 60000)
    public void signedInWithoutSubscriptionASubscriptionVideoIsRefusedAndAFreeOnePlays() throws Exception {
        // The finally block signs out even when an assertion fails, so the signed-in state does
        // not reach later tests.
        try {
            OvpKitJobTest.signIn("vod-viewer@example.org");
            VodActivity refused = openVideo("F310000000000102");
            // Any dialog ends the wait; its message is checked next.
            StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(refused.getString(R.string.voderror_message), message.getText().toString());
            assertEquals(View.VISIBLE, refused.playButton.getVisibility());
            // The playback check carried the signed-in session's sid, so the refusal followed a
            // check made as this user.
            assertTrue(StartApp.server.requests.contains("POST /api/playback/check/v2.0?sid=sid-user"));

            // The same account with a free program reaches a media item.
            VodActivity free = openVideo("F310000000000101");
            waitForPlayback(free);
        } finally {
            Gigya.getInstance().logout();
        }
    }

    @Test(timeout = 60000)
    public void adSupportedVideoShowsTheFilmstripThumbnailOfTheScrubbedPosition() throws Exception {
        // The kit asks for the filmstrip once the ad call ends (the stand-in config does not skip
        // VOD ads). Glide's memory cache outlives a test: an earlier video's sheet would be shown
        // with no request.
        Glide.tearDown();
        VodActivity activity = openVideo("F310000000000101");
        // The video's filmstrip is fetched and its sheet preloaded for the seek bar's previews.
        StartApp.waitFor(() -> StartApp.server.requests.contains("GET /filmstrip/F310000000000101.png"));
        assertTrue(StartApp.server.requests.contains("GET /filmstrip/F310000000000101"));

        // The user scrubs to 45 s: the cell in the second row, second column of the served sheet.
        RTILabPreviewSeekBar seek = activity.playerView.controlsBundle.mControls.findViewWithTag("seek");
        // The skin's layout names no thumb for it: the seek bar keeps its default handle.
        assertNotEquals(null, seek.seekBar.getThumb());
        // The change listener comes from Robolectric's shadow and is driven by hand: start
        // tracking, then a user change.
        SeekBar.OnSeekBarChangeListener scrub = shadowOf(seek.seekBar).getOnSeekBarChangeListener();
        scrub.onStartTrackingTouch(seek.seekBar);
        // fromUser is true, as a drag passes; 45000 ms is 45 s.
        scrub.onProgressChanged(seek.seekBar, 45000, true);
        // Polls until the preview holds a bitmap drawable.
        StartApp.waitFor(() -> seek.previewImage.getDrawable() instanceof BitmapDrawable);
        // Reads one pixel of the preview bitmap at (80, 45) and compares it with the colour drawn
        // in that cell of the served sheet.
        assertEquals(0xFF00C8C8, ((BitmapDrawable) seek.previewImage.getDrawable()).getBitmap().getPixel(80, 45));
    }

    /** The device has Play Services and the Play Store, with the signature the library checks them against. */
    private static void installPlayServices() throws Exception {
        // Reads the first certificate from the library's static zzm.zza array by reflection;
        // zzj.zzf turns it into the bytes used for the packages' signature.
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Object[] certificates = (Object[]) known.get(null);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        // Play Services and the Play Store are both installed with that same signature.
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo services = new PackageInfo();
            services.packageName = name;
            // The library's own version constant, so its availability check finds the version it
            // requires.
            services.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            services.signatures = new Signature[] {new Signature((byte[]) bytes.invoke(certificates[0]))};
            services.applicationInfo = new ApplicationInfo();
            services.applicationInfo.packageName = name;
            // Enabled, so the package counts as usable and not only installed.
            services.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        }
        // Their advertising id service does not answer here.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test(timeout = 60000)
    public void castEnabledVideoOffersCastAndFollowsTheChosenDeviceUntilTheSessionEnds() throws Exception {
        // Done before the screen opens so the cast framework finds Play Services when the player
        // sets cast up.
        installPlayServices();
        VodActivity activity = openVideo("F310000000000101");
        waitForPlayback(activity);
        // The config enables cast: the player sets it up.
        assertNotEquals(null, activity.playerView.castSession);

        // A device is chosen in the route picker: the player's cast controller follows the session
        // and the player's location becomes the device.
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager()
                .startSession(new CastDevice("standin-tv", "Televisore"));
        assertEquals(session, activity.playerView.castSession.currentSession);
        // castLocation becomes 1 once playback follows the device; 0, checked at the end, is the
        // local player.
        StartApp.waitFor(() -> activity.playerView.castStateSubject.getValue().castLocation() == 1);
        // The video goes on on the device: the device is given the program to load.
        RemoteMediaClient device = session.getRemoteMediaClient();
        // The device's media info is set only after the player hands the program over, so the test
        // polls for it.
        StartApp.waitFor(() -> device.getMediaInfo() != null);
        assertEquals("F310000000000101", device.getMediaInfo().contentId);

        // The device is at 30 s when the user stops casting: the session ends, and the video goes on
        // in the local player from there.
        device.seek(30000);
        // true also asks the receiver to stop casting when the session ends.
        CastContext.getSharedInstance(activity).getSessionManager().endCurrentSession(true);
        ExoPlayer player = activity.playerView.playerHolder.controller.exoPlayer;
        // Back in the local player, the item is set again and the position is at least the
        // device's 30000 ms.
        StartApp.waitFor(() -> player.getCurrentMediaItem() != null && player.getCurrentPosition() >= 30000);
        assertEquals(0, (int) activity.playerView.castStateSubject.getValue().castLocation());
        // The controls tick the local position again.
        assertNotEquals(null, activity.playerView.controlsBundle.mControls.tickSubscription);
    }
}
