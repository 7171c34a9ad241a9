/*
 * Republishes each Cast media status update into the CastPlayerController's subjects. It reads the
 * player state, media info and active track ids from the controller's client and builds one
 * StreamTrack per qualifying track, with an active flag. It then pushes the list, the current item
 * id, the active flag and the player state, in that order. Status errors are passed to the
 * controller's emitError.
 */
package app.cast;

import android.text.TextUtils;

import app.cast.model.StreamTrack;
import app.cast.model.TrackInfo;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import it.mediaset.lab.player.kit.ExactLongMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.LongStream;

public final class MediaStatusCallback extends RemoteMediaClient.Callback {
    public final RemoteMediaController owner;

    public MediaStatusCallback(RemoteMediaController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatusUpdated() {
        long[] activeTrackIds;
        RemoteMediaController owner = this.owner;
        RemoteMediaController.Callbacks callbacksOwner = owner.owner;
        int state = owner.session.getPlayerState();
        MediaInfo mediaInfo = owner.session.getMediaInfo();
        if (owner.session.getMediaStatus() != null) {
            activeTrackIds = owner.session.getMediaStatus().activeTrackIds;
        } else {
            // With no media status, the empty id array leaves every track inactive.
            activeTrackIds = new long[0];
        }
        // Assumes the controller's owner is a CastPlayerController; any other Callbacks
        // implementation throws ClassCastException here.
        CastPlayerController player = (CastPlayerController) callbacksOwner;
        ArrayList<StreamTrack> streamTracks = new ArrayList<>();
        if (mediaInfo != null && mediaInfo.f != null && mediaInfo.f.size() > 0) {
            for (MediaTrack stream : (List<MediaTrack>) mediaInfo.f) {
                player.remoteListener.session.getMediaStatus();
                int type = stream.b;
                // only text (1) and audio (2) tracks with a name are listed
                if ((type == 1 || type == 2) && !TextUtils.isEmpty(stream.f)) {
                    String kind = stream.b == 1 ? "text" : "audio";
                    long trackId = stream.a;
                    String label = androidx.media3.common.util.Util.normalizeLanguageCode(stream.f);

                    boolean active;
                    if (activeTrackIds != null && activeTrackIds.length != 0) {
                        // Example: active ids {3, 7} mark track 7 active and track 5 inactive.
                        active = LongStream.of(activeTrackIds).anyMatch(new ExactLongMatcher(trackId));
                    } else {
                        active = false;
                    }
                    streamTracks.add(new TrackInfo(trackId, kind, label, active));
                }
            }
        }

        // Sent on every update, including an empty list when there is no media info, which clears
        // tracks shown earlier.
        player.tracksSubject.onNext(streamTracks);
        // Reset first so the value stays -1 whenever no media status is available.
        player.currentStreamIndex = -1;
        MediaStatus mediaStatus = player.remoteListener != null && player.remoteListener.session != null
                ? player.remoteListener.session.getMediaStatus() : null;
        if (mediaStatus != null) {
            player.currentStreamIndex = mediaStatus.currentItemId;
            player.activeTrackSubject.onNext(mediaStatus.active);
        }
        player.playbackStateSubject.onNext(state);
    }

    @Override
    public final void onStatusError(MediaError status) {
        this.owner.emitError(status);
    }
}
