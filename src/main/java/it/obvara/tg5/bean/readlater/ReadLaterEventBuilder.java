/*
 * Turns a JSON response string into an ordered map of read-later events. The constructor only
 * stores the text. buildEventMap parses it, builds each entry of data.events through buildEvent
 * and keys it by normalised type and id. JSON errors are logged, not thrown.
 */
package it.obvara.tg5.bean.readlater;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean per caricare la lista del di Vedi Dopo
 */
public class ReadLaterEventBuilder {

    private static final String TAG = "ReadLaterEventBuilder";

    private String                           mContentAsString;

    /** Costruttore con parametro */
    public ReadLaterEventBuilder(String jsonObject) {
        mContentAsString = jsonObject;
    }

    public LinkedHashMap<String, ReadLaterEvent> buildEventMap() {
        LinkedHashMap<String, ReadLaterEvent> eventMap = new LinkedHashMap<String, ReadLaterEvent>();
        // Null or empty input returns an empty map without parsing.
        if ((mContentAsString != null) && (mContentAsString.length() > 0)) {
            try {
                JSONObject responseObject = new JSONObject(mContentAsString);
                JSONObject dataObject = responseObject.getJSONObject("data");
                // A missing "data" or "events" throws JSONException, which is caught below with
                // the map still empty; a failure inside the loop keeps the entries already added.
                JSONArray eventsArray = dataObject.getJSONArray("events");

                if (eventsArray.length() > 0) {
                    JSONObject eventsObject = null;
                    ReadLaterEvent event = null;

                    for (int i = 0; i < eventsArray.length(); i++) {
                        eventsObject = eventsArray.getJSONObject(i);

                        event = buildEvent(eventsObject);
                        if (event != null) {
                            // "clip" in any case becomes "video", and so does an empty or missing
                            // type.
                            if (!TextUtils.isEmpty(event.getType())) {
                                if (event.getType().equalsIgnoreCase("clip")) {
                                    event.setType("video");
                                }
                            } else {
                                event.setType("video");
                            }

                            String evtKey = "";
                            // Type "Clip" with id "42" gives the key "video#42"; a repeated key
                            // replaces the earlier value but keeps its first position in the map.
                            evtKey = event.getType() + "#" + event.getId();
                            event.setEvtKey(evtKey);

                            eventMap.put(evtKey, event);
                        }
                    } // for events
                }
            } catch (JSONException e) {
                Log.e(TAG, "buildEventMap() failed - " + e.getMessage());
            }

        }
        return eventMap;
    }

    /**
     * The required keys readed, title, type, id and ddg_url throw when missing; the event is then
     * returned filled only up to that key.
     */
    private ReadLaterEvent buildEvent(JSONObject eventObject) {
        ReadLaterEvent event = new ReadLaterEvent();

        try {
            event.setReaded(eventObject.getBoolean("readed"));
            event.setTitle(eventObject.getString("title"));
            event.setType(eventObject.getString("type"));
            event.setId(eventObject.getString("id"));
            // Uses the raw type with case-sensitive equals, before buildEventMap normalises it, so
            // "Clip" gives false here.
            event.setClip(TextUtils.isEmpty(eventObject.getString("type")) ? false : eventObject.getString(
                    "type").equals("clip"));
            if (eventObject.has("category")) {
                event.setCategory(eventObject.getString("category"));
            }
            if (eventObject.has("subcategory")) {
                event.setSubcategory(eventObject.getString("subcategory"));
            }
            event.setDdgUrl(eventObject.getString("ddg_url"));

            // The 426x426 image wins; "image" is only a fallback.
            if (eventObject.has("image_426x426")) {
                event.setImage(eventObject.getString("image_426x426"));
            } else if (eventObject.has("image")) {
                event.setImage(eventObject.getString("image"));
            }

        } catch (JSONException e) {
            Log.e(TAG, "buildEvent() failed - " + e.getMessage());
        }

        return event;
    }

}
