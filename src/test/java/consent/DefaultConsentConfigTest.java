/*
 * Builds DefaultConsentConfig with only the two ids varied and checks isValid and
 * getMissingParamsText. Every other argument is null or fixed, so validity here rests on the ids
 * alone.
 */
package consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The consent kit starts only with a valid config (BaseKit checks it through
 * ParamsValidator): the site and cookie policy ids are required, everything else is optional.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultConsentConfigTest {

    private static DefaultConsentConfig config(String cookiePolicyId, String siteId) {
        // Apart from the ids, the arguments are two TRUE flags, an empty JSON object string and
        // nulls, and the tests expect these to leave the config valid.
        return new DefaultConsentConfig(cookiePolicyId, siteId, null, Boolean.TRUE, Boolean.TRUE, null,
                "{}", null, null, null, null, null, null, null, null, null, null);
    }

    @Test
    public void idsAloneMakeAValidConfig() {
        assertTrue(config("policy", "site").isValid());
    }

    @Test
    public void aMissingOrEmptyIdMakesItInvalidAndIsNamed() {
        // An empty site id counts as missing, just like null.
        DefaultConsentConfig noSite = config("policy", "");
        assertFalse(noSite.isValid());
        // A null cookie policy id is named at the head of the required list.
        String text = config(null, "site").getMissingParamsText();
        assertTrue(text, text.startsWith("Required params missing: {cookiePolicyId}"));
        // Optional fields are listed apart and never make the config invalid.
        assertTrue(text, text.contains("Optional params missing: {"));
    }
}
