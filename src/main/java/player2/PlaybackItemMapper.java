/*
 * RxJava Function that selects its behaviour by kind and works on the captured source and item
 * list. Kind 0 takes a URL string and, for a non-empty list, returns a new one-item list built
 * from the first media item with that URI, a zero-offset live configuration and fixed audio
 * metadata with launcher-icon artwork; an empty list is returned as is. Any other kind passes the
 * list and the incoming TokenState to RTILabOVPKit.applyTokenState, with the source cast to the
 * kit.
 */
package player2;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import io.reactivex.functions.Function;

import it.obvara.tg5.service.media3.TG5MediaSessionService;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackItemMapper implements Function {
    public final int kind;
    public final Object source;
    public final List items;

    public PlaybackItemMapper(Object source, List items, int kind) {
        this.kind = kind;
        this.source = source;
        this.items = items;
    }

    @Override
    public final Object apply(Object obj) {
        List list = items;
        Object obj2 = source;
        switch (kind) {
            case 0:
                TG5MediaSessionService.SessionCallback callback = (TG5MediaSessionService.SessionCallback) obj2;
                String liveUrl = (String) obj;
                // Null check: a null source throws NullPointerException before the list is
                // examined.
                callback.getClass();
                // Rebuild the first item around the given URL with fixed metadata
                if (!list.isEmpty()) {
                    List<MediaItem> list2 = new ArrayList<>();
                    MediaItem mediaItem = (MediaItem) list.get(0);
                    mediaItem.getClass();
                    MediaItem.Builder itemBuilder = mediaItem.buildUpon();
                    // A null URL clears the URI instead of reaching Uri.parse.
                    itemBuilder.setUri(liveUrl == null ? null : Uri.parse(liveUrl));
                    MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
                    // Minimum and maximum live offset are both 0 ms, so the allowed offset range
                    // collapses to the single value zero.
                    builder.setMinOffsetMs(0L);
                    builder.setMaxOffsetMs(0L);
                    MediaItem.LiveConfiguration startConfiguration = builder.build();
                    itemBuilder.setLiveConfiguration(startConfiguration);
                    MediaMetadata.Builder metaBuilder = new MediaMetadata.Builder();
                    metaBuilder.setTitle("NewsChannel diretta audio");
                    metaBuilder.setArtist("NewsChannel");
                    int sessionFlags = TG5MediaSessionService.sessionFlags;
                    Context context2 = callback.service;
                    context2.getClass();
                    // Builds an android.resource URI from the launcher icon's package, type and
                    // entry names, the form Android uses to address a bundled resource.
                    metaBuilder.setArtworkUri(new Uri.Builder().scheme("android.resource").authority(context2.getApplicationContext().getResources().getResourcePackageName(it.mediaset.tg5.android.R.mipmap.ic_launcher)).appendPath(context2.getApplicationContext().getResources().getResourceTypeName(it.mediaset.tg5.android.R.mipmap.ic_launcher)).appendPath(context2.getApplicationContext().getResources().getResourceEntryName(it.mediaset.tg5.android.R.mipmap.ic_launcher)).build());
                    itemBuilder.setMediaMetadata(metaBuilder.build());
                    list2.add(itemBuilder.build());
                    // Only the rebuilt first item is kept; any further items in the input list are
                    // dropped.
                    list = list2;
                }
                return list;
            default:
                return RTILabOVPKit.applyTokenState((RTILabOVPKit) obj2, list, (TokenState) obj);
        }
    }
}
