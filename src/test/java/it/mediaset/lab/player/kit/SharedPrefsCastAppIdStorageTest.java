/*
 * Checks SharedPrefsCastAppIdStorage on Robolectric's shared preferences under the name
 * "castPrefs". Saves are awaited with blockingAwait, and castApplicationId is read with
 * blockingFirst. A second instance on the same name shows what was written to the preferences,
 * apart from what the running instance holds.
 */
package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cast receiver id survives restarts; an empty id reaches the observers but never replaces the
 * stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsCastAppIdStorageTest {

    @Test
    public void emptyIdIsEmittedButNotStored() {
        Context context = RuntimeEnvironment.getApplication();
        // The reopened instance later uses the same name, so both read one preferences file.
        SharedPrefsCastAppIdStorage storage = new SharedPrefsCastAppIdStorage(context, "castPrefs");
        // Both saves are awaited, so the empty save has finished before either read.
        storage.save("ABC123").blockingAwait();
        storage.save("").blockingAwait();

        // The running storage hands out the last saved id, even an empty one...
        assertEquals("", storage.castApplicationId().blockingFirst());
        // ...while a new storage reads back the last non-empty id from the preferences.
        SharedPrefsCastAppIdStorage reopened = new SharedPrefsCastAppIdStorage(context, "castPrefs");
        assertEquals("ABC123", reopened.castApplicationId().blockingFirst());
    }
}
