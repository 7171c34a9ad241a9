/*
 * Static helpers for string defaults, for choosing an asset type and format per request kind from
 * JSON rules matched against a user agent, for reading a channel title from a station JSON object,
 * and for mapping a stream type and DRM name to a short profile code. For the rules,
 * parseJsonMediaRules turns a JSON object string into MediaSelectorRules. getMapMediaSelector then
 * resolves that for "vod", "restart" and "live" by merging the first matching user-agent rule
 * value with the first matching default entry.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.mediaset.lab.player.kit.internal.feed.MediaSelectorBase;
import it.mediaset.lab.player.kit.internal.feed.MediaSelectorRules;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PlayerKitUtil {
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so defaultIfEmpty("", "x") and
     * defaultIfEmpty(null, "x") both give "x".
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String nullIfEmpty(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * Returns null unless the text's first JSON value is an object. A top-level array, a bare
     * literal, or text that fails to tokenize all yield null before Gson is asked to map it.
     */
    public static MediaSelectorRules parseJsonMediaRules(String jsonString) {
        Gson gson = new Gson();
        boolean isValidJson = false;
        MediaSelectorRules mediaSelectorRules = null;

        try {
            // nextValue inspects only the first value in the text; only its kind decides whether
            // Gson parses the string.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONObject) {
                isValidJson = true;
                //you have an object
            } else if (json instanceof JSONArray) {
                //you have an array
            }
        } catch (Exception x) {
            isValidJson = false;
        }

        if (isValidJson) {
            mediaSelectorRules = gson.fromJson(jsonString, MediaSelectorRules.class);
        }
        return mediaSelectorRules;
    }

    /**
     * Each key holds the merged selector for that request kind. A value can be null when neither a
     * user-agent rule nor a default entry matches that kind.
     */
    public static Map<String, MediaSelectorBase> getMapMediaSelector(MediaSelectorRules mediaSelectorRules, String userAgent) {
        Map<String, MediaSelectorBase> mMapMediaSelector = new HashMap<String, MediaSelectorBase>();

        mMapMediaSelector.put("vod", extractMediaSelector(mediaSelectorRules, userAgent, "vod"));
        mMapMediaSelector.put("restart", extractMediaSelector(mediaSelectorRules, userAgent, "restart"));
        mMapMediaSelector.put("live", extractMediaSelector(mediaSelectorRules, userAgent, "live"));

        return mMapMediaSelector;
    }

    /**
     * The user-agent result wins when it has both fields. When it has only one, the missing field
     * comes from the default entry, or is null if there is no default. For example, a rule giving
     * assetType A with no format, plus a default giving format F, yields (A, F). A null user-agent
     * result, or one with both fields null, returns the default entry unchanged.
     */
    private static MediaSelectorBase extractMediaSelector(MediaSelectorRules mediaSelectorRules, String userAgent, String requestType) {
        MediaSelectorBase defaultMediaSelectorUAType = extractDefaultAssetTypeByRequestType(requestType, mediaSelectorRules);
        MediaSelectorBase uaMediaSelector = extractAssetTypeByUserAgent(requestType, userAgent, mediaSelectorRules);
// Verify if is correct values
        if (uaMediaSelector != null && uaMediaSelector.assetType != null && uaMediaSelector.format != null) {
            return uaMediaSelector;
        } else if (uaMediaSelector != null && uaMediaSelector.assetType != null && uaMediaSelector.format == null) {
            return new MediaSelectorBase(uaMediaSelector.assetType, defaultMediaSelectorUAType != null ? defaultMediaSelectorUAType.format : null);
        } else if (uaMediaSelector != null && uaMediaSelector.assetType == null && uaMediaSelector.format != null) {
            return new MediaSelectorBase(defaultMediaSelectorUAType != null ? defaultMediaSelectorUAType.assetType : null, uaMediaSelector.format);
        }
        return defaultMediaSelectorUAType;
    }

    private static MediaSelectorBase extractDefaultAssetTypeByRequestType(String requestType, MediaSelectorRules mediaSelectorRules) {
        // Assumes defaultValue is not null; unlike rules below, it is not checked.
        for (MediaSelectorRules.RuleValue defaultValue : mediaSelectorRules.defaultValue) {
            // A null type acts as a wildcard; otherwise the match is a substring test on the
            // lowercased type. A type such as "vod,live" would therefore match both "vod" and
            // "live". Entries are tried in list order, and the first match wins.
            if (defaultValue.type == null || defaultValue.type.toLowerCase().contains(requestType)) {
                return new MediaSelectorBase(defaultValue.assetTypes, defaultValue.formats);
            }
        }
        return null;
    }

    private static MediaSelectorBase extractAssetTypeByUserAgent(String requestType, String userAgent, MediaSelectorRules mediaSelectorRules) {
        if (mediaSelectorRules.rules != null) {
            for (MediaSelectorRules.Rule rule : mediaSelectorRules.rules) {
                // Each pattern is compiled on every call and matched case-insensitively, and
                // find() accepts a match anywhere in the user agent. Rules are tried in order, and
                // a matching rule with no value for this request type falls through to the next
                // rule.
                Pattern pattern = Pattern.compile(rule.agentRegex, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(userAgent);
                if (matcher.find()) {
                    for (MediaSelectorRules.RuleValue value : rule.values) {
                        // Unlike the default entries, an empty type string also counts as a
                        // wildcard here.
                        if (TextUtils.isEmpty(value.type) || value.type.toLowerCase().contains(requestType)) {
                            return new MediaSelectorBase(value.assetTypes, value.formats);
                        }
                    }
                }
            }
        }
        // Null makes extractMediaSelector fall back to the default entry as a whole.
        return null;
    }

    /**
     * Returns the "title" of the first member whose value is a JSON object, in the object's
     * iteration order, or "" when no member is an object.
     */
    public static String extractChannelNameByStation(@NonNull JsonObject jsonObject) {
        for (Map.Entry<String,JsonElement> entry : jsonObject.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isJsonObject()) {
                // Only the first object-valued member is read; later members are never consulted.
                return entry.getValue().getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    /**
     * DASH gives "DWV" for widevine or commonEncryption (case-insensitive) and "D" otherwise.
     * SmoothStreaming gives "SPR" for any non-empty DRM and "S" without one. HLS gives "HFP" for
     * fairplay and "H" otherwise. TYPE_OTHER gives "MP4", and any unlisted type returns "".
     */
    static String getStreamingProfile(int type, String drmType) {
        String streamingProfile = "";

        switch (type) {
            case C.TYPE_DASH:
                streamingProfile = !TextUtils.isEmpty(drmType) && (drmType.equalsIgnoreCase("widevine") || drmType.equalsIgnoreCase("commonEncryption")) ? "DWV" : "D";
                break;
            case C.TYPE_SS:
                streamingProfile = !TextUtils.isEmpty(drmType) ? "SPR" : "S";
                break;
            case C.TYPE_HLS:
                streamingProfile = !TextUtils.isEmpty(drmType) && drmType.equalsIgnoreCase("fairplay") ? "HFP" : "H";
                break;
            case C.TYPE_OTHER:
                streamingProfile = "MP4";
            default:
                break;
        }

        return streamingProfile;
    }
}
