/*
 * Loads one MediaItem into the ExoPlayer when a Completable subscribes. It first emits state event
 * 5 with the current play-when-ready flag. It then builds the item from the media id, mime type, a
 * Widevine offline key, the URI, side-loaded subtitles and stream keys. Finally it sets the item
 * on the player, prepares it, starts position polling and completes. Each subscription repeats the
 * whole sequence.
 */
package player;

import android.net.Uri;
import android.util.Base64;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import drm.license.PlayerStateEvent2;

public final class MediaItemBuilder implements CompletableOnSubscribe {
    public final VideoPlayer owner;
    /**
     * Each entry is a Map read by the keys path, type and language.
     */
    public final List subtitleConfigs;
    public final String mediaId;
    public final String mimeType;
    public final String drmKey;
    public final String uri;
    /**
     * Strings of three dot-separated integers, turned into StreamKeys.
     */
    public final List versions;
    /**
     * Passed to setMediaItem: true starts at the item's default position, false keeps the current
     * one.
     */
    public final boolean resetPosition;

    public MediaItemBuilder(VideoPlayer mediaState, List subtitleConfigs, String mediaId, String mimeType, String drmKey, String uri, List versions, boolean resetPosition) {
        this.owner = mediaState;
        this.subtitleConfigs = subtitleConfigs;
        this.mediaId = mediaId;
        this.mimeType = mimeType;
        this.drmKey = drmKey;
        this.uri = uri;
        this.versions = versions;
        this.resetPosition = resetPosition;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        VideoPlayer mediaState = this.owner;
        // Code 5 makes PlayerHost.updateState hold back buffering events, and makes
        // onTracksChanged follow up with state 6 once tracks arrive.
        mediaState.stateSubject.onNext(new PlayerStateEvent2(5, mediaState.exoPlayer.getPlayWhenReady()));
        ArrayList arrayList = new ArrayList();
        List list = this.subtitleConfigs;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Map path = (Map) it.next();
                Uri parse = Uri.parse((String) path.get("path"));
                arrayList.add(new MediaItem.SubtitleConfiguration.Builder(parse)
                        .setMimeType((String) path.get("type"))
                        .setLanguage((String) path.get("language"))
                        .build());
            }
        }
        MediaItem.Builder builder = new MediaItem.Builder();
        String id = this.mediaId;
        // A null media id throws here, after the state event has gone out but before the player is
        // touched.
        id.getClass();
        builder.setMediaId(id);
        builder.setMimeType(this.mimeType);
        // The Widevine configuration is attached even when no key is given.
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
        byte[] decode;
        if (this.drmKey != null) {
            try {
                // Flag 2 is Base64.NO_WRAP. Malformed input is logged and treated like a missing
                // key, leaving keySetId null.
                decode = Base64.decode(this.drmKey, 2);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                decode = null;
            }
        } else {
            decode = null;
        }
        drmBuilder.setKeySetId(decode);
        builder.setDrmConfiguration(drmBuilder.build());
        String uri = this.uri;
        builder.setUri(uri == null ? null : Uri.parse(uri));
        builder.setSubtitleConfigurations(arrayList);
        List arrayList2 = this.versions;
        List list2 = null;
        if (arrayList2 != null) {
            try {
                ArrayList arrayList3 = new ArrayList();
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    // Versions are written as "major.minor.patch"
                    String[] strArrSplit = ((String) it2.next()).split("\\.");
                    // The three parts become, in order, the period, group and stream index of the
                    // StreamKey: "0.1.2" gives StreamKey(0, 1, 2).
                    arrayList3.add(new StreamKey(Integer.parseInt(strArrSplit[0]), Integer.parseInt(strArrSplit[1]), Integer.parseInt(strArrSplit[2])));
                }
                list2 = arrayList3;
            } catch (Exception e2) {
                // One bad entry, such as "1.2" or a non-number, discards the whole list and not
                // just that entry, because list2 stays null.
                e2.printStackTrace();
            }
        }
        builder.setStreamKeys((list2 == null || list2.isEmpty()) ? Collections.emptyList() : list2);
        MediaItem mediaItem = builder.build();
        mediaState.exoPlayer.setMediaItem(mediaItem, this.resetPosition);
        mediaState.exoPlayer.prepare();
        mediaState.startPositionPolling();
        // Completion follows the prepare call, not the player becoming ready.
        emitter.onComplete();
    }
}
