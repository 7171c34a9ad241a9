package it.mediaset.lab.analytics.kit;

import static org.junit.Assert.assertEquals;

import app.analytics2.AnalyticsVideoContentData;
import app.analytics2.AnalyticsVideoEvent;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Nielsen content metadata the analytics kit builds from a player event. */
@RunWith(RobolectricTestRunner.class)
public class ContentJsonBuilderTest {

    /**
     * Builds a play event whose content has a fixed id, brand, title, channel and a 1800-second
     * duration. The stream type and the air date are the only inputs that vary.
     */
    private static AnalyticsVideoEvent event(String streamType, Long availableDate) {
        AnalyticsVideoContentData.AnalyticsVideoContentBuilder content =
                new AnalyticsVideoContentData.AnalyticsVideoContentBuilder();
        content.contentType = streamType;
        content.guid = "F309";
        content.brandTitle = "Tg5";
        content.title = "Edizione delle 20";
        content.channelId = "C5";
        content.channelName = "Canale 5";
        content.duration = 1800;
        content.availableDate = availableDate;
        return new AnalyticsVideoEvent.Builder().setEventName("play").setAdContext(content.build()).build();
    }

    @Test
    public void onDemandContentIsSentWithItsIdProgramLengthAndAirDate() throws Exception {
        // Epoch milliseconds for the on-demand air date.
        long aired = 1_700_000_000_000L;
        JSONObject metadata = ContentJsonBuilder.buildMetadata(event("vod", aired));

        assertEquals("F309", metadata.getString("assetid"));
        assertEquals("content", metadata.getString("type"));
        assertEquals(1800, metadata.getInt("length"));
        assertEquals("Tg5", metadata.getString("program"));
        assertEquals("Edizione delle 20", metadata.getString("title"));
        // Formatted with the builder's own formatter, so the expected text follows its pattern and
        // time zone.
        assertEquals(ContentJsonBuilder.AIR_DATE_FORMAT.format(new Date(aired)), metadata.getString("airdate"));
    }

    @Test
    public void liveContentIsSentAsTheChannelsDayLongStream() throws Exception {
        // A live event gets no available date; its metadata comes from the channel fields instead.
        JSONObject metadata = ContentJsonBuilder.buildMetadata(event("live", null));

        assertEquals("C5", metadata.getString("assetid"));
        // 86400 is the number of seconds in a day, the fixed length of a live stream.
        assertEquals(86400, metadata.getInt("length"));
        assertEquals("y", metadata.getString("isfullepisode"));
        assertEquals("Canale 5 - Live Streaming", metadata.getString("program"));
        // With no date given, a live stream's air date is the start of the epoch in this pattern.
        assertEquals("19700101 00:00:00", metadata.getString("airdate"));
    }
}
