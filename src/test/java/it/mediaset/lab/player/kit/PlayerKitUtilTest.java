/*
 * Checks how `PlayerKitUtil` parses media selector rules from JSON and resolves them for a user
 * agent into one selector per request type. A matching rule overrides the default asset type while
 * the default format is kept. A user agent that matches no rule gets the defaults, and a top-level
 * array is not parsed as rules.
 */
package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.mediaset.lab.player.kit.internal.feed.MediaSelectorBase;
import it.mediaset.lab.player.kit.internal.feed.MediaSelectorRules;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The media selector rules of the player config pick the asset type and format
 * asked of the server, by request type and by the device's user agent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerKitUtilTest {

    /**
     * The defaults give HD and dash to vod and live. User agents matching "android 1[0-9]" get SD
     * for vod.
     */
    private static final String RULES = "{\"default\":[{\"type\":\"vod,live\",\"assetTypes\":\"HD\",\"formats\":\"dash\"}],"
            + "\"rules\":[{\"agentRegex\":\"android 1[0-9]\",\"values\":[{\"type\":\"vod\",\"assetTypes\":\"SD\"}]}]}";

    @Test
    public void aMatchingUserAgentRuleKeepsTheDefaultFormat() {
        MediaSelectorRules rules = PlayerKitUtil.parseJsonMediaRules(RULES);
        // "Android 14" matches the lower-case pattern, so the matching ignores case.
        Map<String, MediaSelectorBase> selectors = PlayerKitUtil.getMapMediaSelector(rules, "RTILabSDK (Linux;Android 14)");

        assertEquals("SD", selectors.get("vod").assetType);
        // The rule gives no format, so vod keeps dash from the default.
        assertEquals("dash", selectors.get("vod").format);
        assertEquals("HD", selectors.get("live").assetType);
        // No type list names restart, so it gets no selector.
        assertNull(selectors.get("restart"));
    }

    @Test
    public void anotherUserAgentGetsTheDefaults() {
        MediaSelectorRules rules = PlayerKitUtil.parseJsonMediaRules(RULES);
        // "Android 9" has no digit after the 1 that the pattern needs, so no rule applies.
        Map<String, MediaSelectorBase> selectors = PlayerKitUtil.getMapMediaSelector(rules, "RTILabSDK (Linux;Android 9)");

        assertEquals("HD", selectors.get("vod").assetType);
        assertEquals("dash", selectors.get("vod").format);
    }

    @Test
    public void aTopLevelArrayIsNotRules() {
        // An array at the top level gives null rather than an exception.
        assertNull(PlayerKitUtil.parseJsonMediaRules("[" + RULES + "]"));
    }
}
