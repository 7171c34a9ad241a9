/*
 * Checks how parseMenuItem turns a JSON menu entry into MenuItem2. The first argument becomes the
 * item's type, and children are read from indexmenu only one level deep. A missing, empty or
 * malformed children array leaves children null rather than empty.
 */
package app.json2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuJsonParserTest {

    @Test
    public void topItemReadsOneLevelOfChildren() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"m1\",\"label\":\"News\",\"index\":\"7\","
                + "\"indexmenu\":[{\"id\":\"c1\",\"label\":\"Sport\",\"index\":\"2\",\"type\":\"web\","
                + "\"indexmenu\":[{\"id\":\"deep\"}]},{\"id\":\"c2\"}]}");

        MenuItem2 item = MenuJsonParser.parseMenuItem(null, json);

        assertEquals("m1", item.itemId);
        assertEquals("News", item.label);
        // The index in the JSON is not carried over at the top level, and a null type argument
        // gives the empty string.
        assertEquals("", item.index);
        assertEquals("", item.type);
        assertEquals(2, item.children.size());
        assertEquals("c1", item.children.get(0).itemId);
        assertEquals("web", item.children.get(0).type);
        // The child's own indexmenu is not read.
        assertNull(item.children.get(0).children);
        assertEquals("c2", item.children.get(1).itemId);
    }

    @Test
    public void missingEmptyOrBadChildrenLeaveChildrenNull() throws Exception {
        assertNull(MenuJsonParser.parseMenuItem("side", new JSONObject("{\"id\":\"a\"}")).children);
        MenuItem2 empty = MenuJsonParser.parseMenuItem("side", new JSONObject("{\"indexmenu\":[]}"));
        assertNull(empty.children);
        assertEquals("side", empty.type);
        // One non-object entry discards the whole list, not just that entry.
        assertNull(MenuJsonParser.parseMenuItem("side",
                new JSONObject("{\"indexmenu\":[{\"id\":\"c1\"},\"not an object\"]}")).children);
    }
}
