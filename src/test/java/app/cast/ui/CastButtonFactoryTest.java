package app.cast.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A player's cast button is set up to offer the cast devices' routes.
 */
@RunWith(RobolectricTestRunner.class)
public class CastButtonFactoryTest {
    @Test
    public void buttonOffersCastRoutes() {
        Context context = RuntimeEnvironment.getApplication();
        MediaRouteButton button = new MediaRouteButton(context);

        CastButtonFactory.setupMediaRouteButton(context, button);

        assertEquals(List.of("com.google.android.gms.cast.CATEGORY_CAST"), button.getRouteSelector().getControlCategories());
        assertEquals(1, CastButtonFactory.buttonRefs.size());
    }
}
