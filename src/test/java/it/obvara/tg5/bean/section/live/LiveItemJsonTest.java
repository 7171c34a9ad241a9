/*
 * Checks that a LiveItem parsed by Gson from one live poll answer equals a second parse of the
 * same text, with the same hash. Changing only its "attiva" field from true to false gives an
 * unequal item.
 */
package it.obvara.tg5.bean.section.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The live banner's item, read from the live poll's JSON (the shape of PollService's sample): an
 * edition going off air is another item.
 */
public class LiveItemJsonTest {

    /**
     * The replace below matches the exact substring "attiva":true, so this literal must keep that
     * field written without spaces.
     */
    private static final String ON_AIR = "{\"response\":true,\"id\":\"edizione-13-00\",\"type\":\"orainonda_tg5\","
            + "\"title\":\"Edizione delle 13:00\",\"image\":\"http://img/live_banner.png\","
            + "\"date\":\"2017-04-20T14:58:00+0200\",\"attiva\":true,\"status\":\"published\"}";

    @Test
    public void theSameEditionGoingOffAirIsAnotherItem() {
        Gson gson = new Gson();
        LiveItem onAir = gson.fromJson(ON_AIR, LiveItem.class);

        assertEquals(onAir, gson.fromJson(ON_AIR, LiveItem.class));
        assertEquals(onAir.hashCode(), gson.fromJson(ON_AIR, LiveItem.class).hashCode());
        // "attiva" has no getter, yet equality reads it
        assertNotEquals(onAir, gson.fromJson(ON_AIR.replace("\"attiva\":true", "\"attiva\":false"), LiveItem.class));
    }
}
