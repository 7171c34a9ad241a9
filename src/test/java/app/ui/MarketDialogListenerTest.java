/*
 * Presses the positive button of a fake dialog. The listener is expected to start an ACTION_VIEW
 * intent for the store page built from Constants.packageName, set "dontshowagain" in the
 * "apprater" preferences through the editor it was given, and dismiss the dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketDialogListenerTest {

    /**
     * Records only dismissal; cancel does nothing.
     */
    private static final class RecordingDialog implements DialogInterface {
        boolean dismissed;

        @Override
        public void cancel() {
        }

        @Override
        public void dismiss() {
            dismissed = true;
        }
    }

    @Test
    public void voteOpensTheStorePageAndStopsAskingAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences apprater = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // A static field that the expected store link is built from, so it must be set before the
        // click.
        Constants.packageName = "it.mediaset.tg5.android";
        RecordingDialog dialog = new RecordingDialog();

        new MarketDialogListener(app, apprater.edit()).onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        // Robolectric records activities started from the application; this returns the earliest
        // one not yet read.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=it.mediaset.tg5.android", started.getDataString());
        // The rate-it link reads this flag to show a toast instead of the dialog next time.
        assertTrue(apprater.getBoolean("dontshowagain", false));
        assertTrue(dialog.dismissed);
    }
}
