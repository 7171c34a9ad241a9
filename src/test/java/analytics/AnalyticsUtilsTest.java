/*
 * Checks two AnalyticsUtils helpers with content data made through its builder. seriesLabel must
 * pick the brand title or the title according to the content's category, whatever the version
 * string is. pageParams must carry the app config fields under fixed cp keys in the map it builds.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import app.analytics.AppConfigInfo;
import app.analytics2.AnalyticsVideoContentData;
import app.analytics2.AnalyticsVideoEvent;

import java.util.Map;

import org.junit.Test;

public class AnalyticsUtilsTest {

    /**
     * The category is the given program type, and the title and brand title are fixed to different
     * words, so each label shows which of the two fields was picked.
     */
    private static AnalyticsVideoContentData content(String programType) {
        AnalyticsVideoContentData.AnalyticsVideoContentBuilder builder =
                new AnalyticsVideoContentData.AnalyticsVideoContentBuilder();
        builder.category = programType;
        builder.title = "episode";
        builder.brandTitle = "program";
        return (AnalyticsVideoContentData) builder.build();
    }

    @Test
    public void versionsPickOppositeTitlesForTheProgramType() {
        AnalyticsVideoContentData movie = content("Movie");
        AnalyticsVideoContentData clip = content("Clip");

        // Movie yields the brand title and Clip the episode title, and V1 and V2 give the same
        // result for each.
        assertEquals("program", AnalyticsUtils.seriesLabel("V2", movie, movie.getOwner()));
        assertEquals("program", AnalyticsUtils.seriesLabel("V1", movie, movie.getOwner()));
        assertEquals("episode", AnalyticsUtils.seriesLabel("V2", clip, clip.getOwner()));
        assertEquals("episode", AnalyticsUtils.seriesLabel("V1", clip, clip.getOwner()));
    }

    @Test
    public void configDimensionsGoWithEveryPageView() {
        AnalyticsVideoEvent.Builder builder = new AnalyticsVideoEvent.Builder();
        builder.setAdContext(content("Clip"));
        AnalyticsVideoEvent event = builder.build();
        // The config fields are positional: the assertions below expect the first, fourth and
        // sixth in cp51, cp52 and cp54.
        AppConfigInfo config = new AppConfigInfo("publisher", "android", "area", "aggregate", "property", "network", null, null);

        Map<String, String> params = AnalyticsUtils.pageParams(event, config, null, null, null, "app").toMap();

        assertEquals("publisher", params.get("cp51"));
        assertEquals("aggregate", params.get("cp52"));
        assertEquals("network", params.get("cp54"));
        // cp55 takes the last argument passed to pageParams, not a config field.
        assertEquals("app", params.get("cp55"));
    }
}
