package app.analytics2;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AnalyticsVideoEventTest {

    private static AnalyticsVideoContentData content() {
        AnalyticsVideoContentData.AnalyticsVideoContentBuilder builder =
                new AnalyticsVideoContentData.AnalyticsVideoContentBuilder();
        builder.contentType = "vod";
        builder.category = "news";
        return (AnalyticsVideoContentData) builder.build();
    }

    @Test
    public void contentStandsAsTheAdContext() {
        AnalyticsVideoContentData content = content();
        AnalyticsVideoEvent.Builder builder = new AnalyticsVideoEvent.Builder();
        builder.setAdContext(content);
        AnalyticsEvent event = builder.build();

        assertSame(content, event.getAdContext());
    }
}
