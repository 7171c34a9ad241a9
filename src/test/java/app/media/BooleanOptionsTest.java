/*
 * Checks that BooleanOptions survives a Bundle round trip through CREATOR, keeping a never-set
 * value apart from a chosen false. Also checks that the bundle carries the type tag under
 * Rating.FIELD_TYPE.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BooleanOptionsTest {

    @Test
    public void bundleKeepsAnUnsetOptionApartFromAChosenFalse() {
        BooleanOptions unset = BooleanOptions.CREATOR.fromBundle(new BooleanOptions().toBundle());
        BooleanOptions chosenFalse = BooleanOptions.CREATOR.fromBundle(new BooleanOptions(false).toBundle());

        assertFalse(unset.isRated());
        // Choosing false still counts as rated, while the no-argument form does not.
        assertTrue(chosenFalse.isRated());
        // Equality tells the two states apart, so unset is not equal to false.
        assertNotEquals(unset, chosenFalse);
        assertEquals(new BooleanOptions(false), chosenFalse);
    }

    @Test
    public void bundleCarriesTheRatingTypeTag() {
        Bundle bundle = new BooleanOptions(true).toBundle();

        assertEquals(3, bundle.getInt(Rating.FIELD_TYPE));
        assertEquals(new BooleanOptions(true), BooleanOptions.CREATOR.fromBundle(bundle));
    }
}
