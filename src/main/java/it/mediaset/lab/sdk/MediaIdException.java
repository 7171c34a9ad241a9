/*
 * Unchecked exception carrying a media id, subtitle tag, index, prefix and tag list. getKey
 * combines the prefix with the media id, tag or index to build a key string.
 */
package it.mediaset.lab.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaIdException extends RuntimeException
{
    public final String mediaId;
    public final String subtitleTag;
    public final Integer index;
    public final String prefix;
    public final List<String> tags;


    public MediaIdException(String mediaId, String subtitleTag, Integer index, String prefix, ArrayList tags) {
        this.mediaId     = mediaId;
        this.subtitleTag = subtitleTag;
        this.index       = index;
        this.prefix      = prefix;
        this.tags        = tags;
    }

    public final String getKey() {
        String key;

        // A null or empty prefix yields an empty key before any other field is read.
        if (TextUtils.isEmpty(prefix))
            return "";

        // For this prefix the suffix is mediaId plus "-" and subtitleTag when both are set,
        // mediaId alone when there is no tag, or the index when mediaId is empty. For example,
        // "123" with tag "it" gives "CTS-SMIL-123-it", and an empty mediaId with index 4 gives
        // "CTS-SMIL-4".
        if ("CTS-SMIL-".equals(prefix))
        {
            String suffix = String.valueOf(index);

            if (!TextUtils.isEmpty(mediaId))
                suffix = mediaId + (!TextUtils.isEmpty(subtitleTag) ? ("-" + subtitleTag) : "");

            key = prefix + suffix;
        }
        else
            key = prefix + mediaId;

        return key;
    }

    public MediaIdException(String mediaId, String subtitleTag, Integer index, String prefix) {
        this(mediaId, subtitleTag, index, prefix, null);
    }
}
