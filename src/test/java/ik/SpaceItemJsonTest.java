/*
 * Checks that Gson reads a home-tab space and a result-info page into the ik model through the
 * JSON key names those classes declare. The nested box, its content and its related items are
 * reached through both public fields and getters. Keys that are absent keep their defaults.
 */
package ik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The home tab's space JSON, read into the ik model by its JSON names.
 */
public class SpaceItemJsonTest {

    @Test
    public void readsSpaceBoxesByTheirJsonNames() {
        // One space with one box: a web URL, a large image, a content object with its own ddg_url,
        // and one related item that has no is_summary key.
        String json = "{\"id\":\"ed_1\",\"show_title\":true,\"boxes\":[{\"box\":{"
                + "\"title\":\"Edizione delle 13\",\"url_web\":\"https://w/1\","
                + "\"image_1288x724\":\"https://i/big.jpg\","
                + "\"content\":{\"id\":\"v1\",\"ddg_url\":\"https://d/v1\",\"url_web\":\"https://w/v1\"},"
                + "\"related\":[{\"title\":\"Servizio\",\"duration\":\"01:30\"}]}}]}";

        SpaceItem space = new Gson().fromJson(json, SpaceItem.class);

        assertEquals("ed_1", space.id);
        // show_title lands in showTitle as a boxed true, so it is compared with Boolean.TRUE.
        assertEquals(Boolean.TRUE, space.showTitle);
        NewsItem box = space.boxes.get(0).box;
        // The box entry has no highlighted key, so the flag reads as false.
        assertFalse(space.boxes.get(0).highlighted);
        assertEquals("https://w/1", box.webUrl);
        assertEquals("https://i/big.jpg", box.image1288x724);
        assertEquals("https://d/v1", box.content.getDdgUrl());
        RelatedItem related = box.getRelated().get(0);
        assertEquals("01:30", related.getDuration());
        // an absent is_summary stays null, not false
        assertNull(related.getSummary());
    }

    @Test
    public void pagingReadsTheMisspelledPreviousKey() {
        // The paging object spells its previous key "previus", and that key must still fill the
        // previous field.
        ResultInfo info = new Gson().fromJson(
                "{\"totalResult\":40,\"paging\":{\"previus\":\"p1\",\"next\":\"p3\"}}", ResultInfo.class);

        assertEquals(40, info.totalResult);
        assertEquals("p1", info.paging.previous);
        assertEquals("p3", info.paging.next);
    }
}
