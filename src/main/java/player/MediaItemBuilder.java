package player;

import android.net.Uri;
import android.util.Base64;

import com.google.common.collect.ImmutableList;

import d3.c1_2;
import d3.d0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import playback.StateChangeEvent;

public final class MediaItemBuilder implements io.reactivex.e_2 {
    public final MediaState owner;
    public final List subtitleConfigs;
    public final String mediaId;
    public final String mimeType;
    public final String drmKey;
    public final String uri;
    public final List versions;
    public final boolean resetPosition;

    public MediaItemBuilder(MediaState mediaState, List subtitleConfigs, String mediaId, String mimeType, String drmKey, String uri, List versions, boolean resetPosition) {
        this.owner = mediaState;
        this.subtitleConfigs = subtitleConfigs;
        this.mediaId = mediaId;
        this.mimeType = mimeType;
        this.drmKey = drmKey;
        this.uri = uri;
        this.versions = versions;
        this.resetPosition = resetPosition;
    }

    /**
     * Sets a media item built from the fields on the player, prepares it and completes the
     * emitter; state 5 is published first so updateState ignores buffering until tracks arrive.
     */
    @Override
    public final void a(io.reactivex.internal.operators.completable.b_2.a_2 emitter) {
        MediaState mediaState = this.owner;
        mediaState.stateSubject.onNext(new StateChangeEvent(5, mediaState.exoPlayer.l()));
        ArrayList arrayList = new ArrayList();
        List list = this.subtitleConfigs;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Map path = (Map) it.next();
                // Each subtitle map needs a "path" entry; "type" and "language" may be absent.
                Uri parse = Uri.parse((String) path.get("path"));
                d0_2.j_2.a_2 subtitleBuilder = new d0_2.j_2.a_2(parse);
                subtitleBuilder.b = (String) path.get("type");
                subtitleBuilder.c = (String) path.get("language");
                arrayList.add(new d0_2.j_2(subtitleBuilder));
            }
        }
        d0_2.b_2 builder = new d0_2.b_2();
        String id = this.mediaId;
        // Media id is required; null throws NullPointerException here.
        id.getClass();
        builder.a = id;
        builder.c = this.mimeType;
        d0_2.e_2.a_2 drmBuilder = new d0_2.e_2.a_2(d3.l_2.d);
        byte[] decode;
        if (this.drmKey != null) {
            try {
                // Flag 2 is NO_WRAP; malformed Base64 is logged and the item is built with no key
                // rather than failing.
                decode = Base64.decode(this.drmKey, 2);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                decode = null;
            }
        } else {
            decode = null;
        }
        drmBuilder.h = decode != null ? Arrays.copyOf(decode, decode.length) : null;
        d0_2.e_2 drmConfiguration = new d0_2.e_2(drmBuilder);
        builder.e = new d0_2.e_2.a_2(drmConfiguration);
        String uri = this.uri;
        builder.b = uri == null ? null : Uri.parse(uri);
        builder.h = ImmutableList.copyOf(arrayList);
        List arrayList2 = this.versions;
        List list2 = null;
        if (arrayList2 != null) {
            try {
                ArrayList arrayList3 = new ArrayList();
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    // Versions are written as "major.minor.patch"
                    String[] strArrSplit = ((String) it2.next()).split("\\.");
                    // Any malformed entry, such as "1.2", drops the whole list, not just that
                    // entry; the item then gets an empty list.
                    arrayList3.add(new c1_2(Integer.parseInt(strArrSplit[0]), Integer.parseInt(strArrSplit[1]), Integer.parseInt(strArrSplit[2])));
                }
                list2 = arrayList3;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        builder.f = (list2 == null || list2.isEmpty()) ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(list2));
        d0_2 mediaItem = builder.a();
        // Unlike MediaSourceBuilder, this path always sets the media item; resetPosition chooses
        // whether playback restarts.
        mediaState.exoPlayer.M0(mediaItem, this.resetPosition);
        mediaState.exoPlayer.G();
        mediaState.onSourceReady();
        emitter.a();
    }
}
