/*
 * Feeds Media3 playback states straight into PlayerHost's listener methods and reads the resulting
 * stateSubject and resetSubject. Media3 numbers these states 1 idle, 2 buffering and 3 ready.
 */
package player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drm.license.PlayerStateEvent2;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;

/** Live and on-demand video: the player state the skin and kit follow. */
@RunWith(RobolectricTestRunner.class)
public class PlayerHostTest {

    @Test
    public void bufferingWhilePreparingIsSwallowedAndIdleAfterReadyResets() {
        PlayerHost host = new PlayerHost(RuntimeEnvironment.getApplication(), new OkHttpClient(), "test", null);
        TestObserver<Boolean> resets = host.resetSubject.test();
        // A source builder publishes state 5 while preparing.
        host.stateSubject.onNext(new PlayerStateEvent2(5, true));

        // Buffering (2) while the published state is 5 leaves 5 in place.
        host.onPlaybackStateChanged(2);
        assertEquals(5, host.stateSubject.getValue().getState());

        // Reason 1 is a user request.
        host.onPlayWhenReadyChanged(true, 1);
        host.onPlaybackStateChanged(3);
        assertEquals(new PlayerStateEvent2(3, true), host.stateSubject.getValue());
        resets.assertNoValues();

        // Idle (1) after ready both publishes state 1 and emits one reset.
        host.onPlaybackStateChanged(1);
        assertEquals(1, host.stateSubject.getValue().getState());
        resets.assertValue(Boolean.TRUE);
    }
}
