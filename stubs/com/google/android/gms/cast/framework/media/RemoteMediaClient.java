// Stand-in for the Cast framework's RemoteMediaClient (play-services-cast-framework is not served):
// the media state of a cast session, with status callbacks and progress listeners; the stand-in
// device applies each request at once and reports the new status.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onStatusError(MediaError error) {
        }
    }

    /** The result of a media request: the error the receiver reported, or null. */
    public interface MediaStatusEvent extends Result {
        MediaError getError();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * The period each listener is added with is stored but never read, so listeners hear only from
     * load and seek; the Cast framework's client calls them every period while media plays.
     */
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private long position;
    private long duration;

    public void registerCallback(Callback callback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (listener == null || progressListeners.containsKey(listener)) {
            return false;
        }
        progressListeners.put(listener, periodMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        progressListeners.remove(listener);
    }

    /** Plays the media on the device from the given position. */
    public void load(MediaInfo info, long positionMs, long durationMs) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        mediaInfo = info;
        mediaStatus = new MediaStatus();
        mediaStatus.playerState = MediaStatus.PLAYER_STATE_PLAYING;
        mediaStatus.active = true;
        position = positionMs;
        duration = durationMs;
        // Callbacks run synchronously before load returns, while the Cast framework's client sends
        // the request and reports status later from the receiver.
        notifyStatus();
        notifyProgress();
    }

    public void setActiveMediaTracks(long[] trackIds) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaStatus != null) {
            mediaStatus.activeTrackIds = trackIds.clone();
            notifyStatus();
        }
    }

    /** Asks the device for its media status; sent only while media is loaded. */
    public void requestStatus() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaStatus != null) {
            notifyStatus();
        }
    }

    /** The stand-in device mutes or unmutes at once; sent only while media is loaded. */
    public void setStreamMute(boolean mute) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaStatus != null) {
            mediaStatus.mute = mute;
            notifyStatus();
        }
    }

    public boolean isMediaLoaded() {
        return mediaInfo != null;
    }

    public boolean isPlaying() {
        return mediaStatus != null && mediaStatus.playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return mediaStatus != null && mediaStatus.playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /** The stand-in device plays and pauses at once. */
    public void play() {
        setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public void pause() {
        setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    private void setPlayerState(int state) {
        // play and pause skip the main-thread check that the Cast framework's client makes.
        if (mediaStatus != null) {
            mediaStatus.playerState = state;
            notifyStatus();
        }
    }

    public int getPlayerState() {
        return mediaStatus == null ? MediaStatus.PLAYER_STATE_IDLE : mediaStatus.playerState;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /**
     * Gives the last loaded or sought position, while the Cast framework's client estimates it
     * from elapsed time during playback.
     */
    public long getApproximateStreamPosition() {
        return position;
    }

    public long getStreamDuration() {
        return duration;
    }

    /** The stand-in device moves to the position at once and reports the progress. */
    public void seek(long positionMs) {
        // No main-thread check and no status callback here, unlike the Cast framework's seek; only
        // progress listeners hear of the move.
        position = positionMs;
        notifyProgress();
    }

    private void notifyStatus() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    private void notifyProgress() {
        for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
            listener.onProgressUpdated(position, duration);
        }
    }
}
