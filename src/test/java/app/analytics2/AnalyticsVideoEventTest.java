package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
    public void eachSetterIsReadBackByItsGetter() {
        AnalyticsVideoEvent.Builder builder = new AnalyticsVideoEvent.Builder();
        builder.setEventName("adSlotStart").setSourceId("source-1").setPageName("home")
                .setDeviceId("device-1").setChannelName("channel-5").setContentUrl("https://content.invalid/v");
        builder.setAdContext(content());
        AnalyticsVideoEvent event = builder.build();

        assertEquals("source-1", event.getSourceId());
        assertEquals("home", event.getPageName());
        assertEquals("adSlotStart", event.getEventName());
        assertEquals("device-1", event.getDeviceId());
        assertEquals("channel-5", event.getChannelName());
        assertEquals("https://content.invalid/v", event.getContentUrl());
        assertTrue(event.isAdEvent());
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
