/*
 * Turns an analytics event and its content info into the integer-keyed parameter map a tracker
 * sends, and supplies small string helpers for the same flow. buildAnalyticsParams reads the
 * event, its ad slot, its player detail and its ad data, plus ContentInfo. It adds most keys only
 * when their text is non-empty, while key 58 always holds an eleven-field dotted string and key 26
 * always holds "si" or "no". selectTitle chooses between a content's title and brand title,
 * getTextOrEmpty reads an ad slot's creative type without nulls, and join numbers values.
 * PLAYER_EVENTS is read by TaggedCallable to filter events, and every member is static with no
 * shared state.
 */
package analytics;

import android.text.TextUtils;

import app.analytics.ContentInfo;
import app.analytics2.AnalyticsAdData;
import app.analytics2.AnalyticsAdSlot;
import app.analytics2.AnalyticsContentData;
import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsPlayerInfo;

import it.mediaset.lab.sdk.internal.ConsentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import webtrekk.android.sdk.AnalyticsParams;

public final class AnalyticsUtils {
    /**
     * Fixed-size list from Arrays.asList. TaggedCallable drops any event whose name is not here
     * once its eof and seek checks have run, so "playing", which is not listed, gets through only
     * right after a "seek".
     */
    public static final List<String> PLAYER_EVENTS = Arrays.asList("loadedMetadata", "play", "pause", "stop", "alive", "seek", "eof");

    // Builds "1=a;2=b;3=c" from the given values.
    public static String join(String[] values) {
        StringBuilder builder = new StringBuilder();
        int index = 0;

        // index goes up before each append, so labels start at 1 while values[index - 1] still
        // reads from slot 0. For {"x", "y"} the loop appends "1=x", then ";" because 1 < 2, then
        // "2=y" with no separator, giving "1=x;2=y". An empty array returns "", a null array
        // throws NullPointerException on length, and a null element is written as "null".
        while(index < values.length) {
            ++index;
            builder.append(index).append("=").append(values[index - 1]);
            if(index < values.length) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    public static AnalyticsParams buildAnalyticsParams(AnalyticsEvent event, ContentInfo contentInfo, String secondPart, String sixthPart, String dimension24, String dimension55) {
        // Raw map from Integer key to String. event and contentInfo are dereferenced without
        // checks, so both must be non-null.
        HashMap params = new HashMap();
        if(!TextUtils.isEmpty(dimension55)) {
            params.put(Integer.valueOf(55), dimension55);
        }

        String text = event.getPageName();
        String value = event.getContentTitle();
        // Both values must be non-empty: page "home" and title "Show" give "home.Show", while
        // either one missing leaves key 27 out entirely.
        if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(value)) {
            params.put(Integer.valueOf(27), text + "." + value);
        }

        AnalyticsPlayerInfo playerInfo = event.getPlayerInfo();
        AnalyticsPlayerInfo.AnalyticsPlayerDetail detail = null;
        if(playerInfo != null) {
            detail = playerInfo.info;
        }

        AnalyticsAdSlot adSlot = event.getAdContext();
        AnalyticsAdData adData = event.getAdData();
        // The eleven parts keep fixed positions because any null field becomes "" rather than
        // being skipped, so a reader can split on dots by index. With only content type "video"
        // and secondPart "x" set, the result is "video.x" followed by nine dots.
        ArrayList parts = new ArrayList();
        value = event.getContentType();
        String lastPart = "";
        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(secondPart == null) {
            value = "";
        } else {
            value = secondPart;
        }

        parts.add(value);
        // Only AnalyticsContentData slots carry a category; any other slot type, or no slot at
        // all, leaves the third part empty.
        if(adSlot instanceof AnalyticsContentData) {
            value = ((AnalyticsContentData)adSlot).getCategory();
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        // detail stays null when the event has no player info, which empties the fourth and fifth
        // parts.
        if(detail != null) {
            value = detail.key;
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(detail != null) {
            value = detail.value;
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(sixthPart == null) {
            value = "";
        } else {
            value = sixthPart;
        }

        parts.add(value);
        // Without ad data the last five parts are all empty.
        if(adData != null) {
            value = adData.transactionId;
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(adData != null) {
            value = adData.advertiserId;
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(adData != null) {
            value = adData.campaignId;
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(adData != null) {
            value = adData.placementId;
        } else {
            value = null;
        }

        if(value == null) {
            value = "";
        }

        parts.add(value);
        if(adData != null) {
            value = adData.slotPositionClass;
        } else {
            value = null;
        }

        // lastPart starts as "", so a missing slot position class still yields a trailing empty
        // part.
        if(value != null) {
            lastPart = value;
        }

        parts.add(lastPart);
        params.put(Integer.valueOf(58), TextUtils.join(".", parts));
        if(!TextUtils.isEmpty(dimension24)) {
            params.put(Integer.valueOf(24), dimension24);
        }

        // Key 26 is written on every call, as "si" when ConsentUtils.isTrue accepts the auto-play
        // value and "no" otherwise.
        if(ConsentUtils.isTrue(event.getAutoPlay())) {
            value = "si";
        } else {
            value = "no";
        }

        params.put(Integer.valueOf(26), value);
        text = event.getTag();
        if(!TextUtils.isEmpty(text)) {
            params.put(Integer.valueOf(57), text);
        }

        text = event.getEventSource();
        if(!TextUtils.isEmpty(text)) {
            params.put(Integer.valueOf(20), text);
        }

        // The creative id key needs a slot; the sub-brand title key also needs that slot to be
        // AnalyticsContentData.
        if(adSlot != null) {
            text = adSlot.getCreativeId();
            if(!TextUtils.isEmpty(text)) {
                params.put(Integer.valueOf(16), text);
            }

            if(adSlot instanceof AnalyticsContentData) {
                text = ((AnalyticsContentData)adSlot).getSubBrandTitle();
                if(!TextUtils.isEmpty(text)) {
                    params.put(Integer.valueOf(61), text);
                }
            }
        }

        if(adData != null) {
            text = adData.creativeType;
            if(!TextUtils.isEmpty(text)) {
                params.put(Integer.valueOf(23), text);
            }
        }

        // These three copy ContentInfo values as they are and skip null or empty ones.
        if(!TextUtils.isEmpty(contentInfo.getDimension51())) {
            params.put(Integer.valueOf(51), contentInfo.getDimension51());
        }

        if(!TextUtils.isEmpty(contentInfo.getDimension54())) {
            params.put(Integer.valueOf(54), contentInfo.getDimension54());
        }

        if(!TextUtils.isEmpty(contentInfo.getDimension52())) {
            params.put(Integer.valueOf(52), contentInfo.getDimension52());
        }

        return new AnalyticsParams(params);
    }

    /**
     * Returns "" for a null slot or a null creative type, so callers such as the alive throttle in
     * TaggedCallable can compare without null checks.
     */
    public static String getTextOrEmpty(AnalyticsAdSlot adSlot) {
        String text;
        if(adSlot != null) {
            text = adSlot.getCreativeType();
        } else {
            text = null;
        }

        if(text == null) {
            text = "";
        }

        return text;
    }

    public static String selectTitle(String version, AnalyticsContentData content, String contentType) {
        List types;
        // The version match ignores case, so "v2" takes this branch and a null version takes the
        // other. The branches invert each other: under V2, "Movie" or "Trailer" gets the brand
        // title and anything else the plain title; otherwise one of the six listed types gets the
        // plain title and anything else the brand title. A null content type counts as unlisted,
        // lookups are case-sensitive so "movie" is unlisted, and content must be non-null.
        if("V2".equalsIgnoreCase(version)) {
            types = Arrays.asList(new String[]{"Movie", "Trailer"});
            return contentType != null && types.contains(contentType)?content.getBrandTitle():content.getTitle();
        } else {
            types = Arrays.asList(new String[]{"Full Episode", "Extra", "Anticipazioni", "Clip", "Promo", "Riassunti"});
            return contentType != null && types.contains(contentType)?content.getTitle():content.getBrandTitle();
        }
    }

    // PlaybackEventTask imports this class as ResultMapper and calls these helpers by the names
    // below: kind = getTextOrEmpty, pageParams = buildAnalyticsParams, seriesLabel = selectTitle.
    public static String kind(AnalyticsAdSlot adSlot) {
        // Pure pass-throughs returning exactly what the wrapped methods return; all behaviour
        // lives in the wrapped method.
        return getTextOrEmpty(adSlot);
    }

    public static AnalyticsParams pageParams(AnalyticsEvent event, ContentInfo contentInfo, String secondPart, String sixthPart, String dimension24, String dimension55) {
        return buildAnalyticsParams(event, contentInfo, secondPart, sixthPart, dimension24, dimension55);
    }

    public static String seriesLabel(String version, AnalyticsContentData content, String contentType) {
        return selectTitle(version, content, contentType);
    }
}
