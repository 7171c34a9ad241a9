/*
 * Checks that ProviderNielsen.setup depends on the static RTIConfig.configuration map: it returns
 * false with only nielsen.appId set, and true once nielsen.sfCode is added. The map is static and
 * shared across tests, so clearConfig empties it after each one.
 */
package it.mediaset.rtisdk.modules.analytics.trackingHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import it.mediaset.rtisdk.modules.config.RTIConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Nielsen provider of the older SDK works only with the app id and sfcode of the legacy
 * config.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderNielsenTest {

    @After
    public void clearConfig() {
        RTIConfig.configuration.clear();
    }

    @Test
    public void setupNeedsAppIdAndSfCode() {
        Context context = RuntimeEnvironment.getApplication();
        RTIConfig.configuration.put("nielsen.appId", "P0000000-0000-0000-0000-000000000000");
        // The app id alone is not enough for setup to succeed.
        assertFalse(new ProviderNielsen().setup(context));

        RTIConfig.configuration.put("nielsen.sfCode", "dcr");
        // A new provider is built each time, so the result reflects the config rather than an
        // earlier setup call.
        assertTrue(new ProviderNielsen().setup(context));
    }
}
