// Stand-in for the comScore streaming SDK's StreamingAnalytics (com.comscore.streaming, not
// served): one playback session at a time; the play, pause, seek, buffer and end notifications
// are accepted and report nothing.
package com.comscore.streaming;

public final class StreamingAnalytics {
    private PlaybackSession playbackSession = new PlaybackSession();

    public void createPlaybackSession() {
        playbackSession = new PlaybackSession();
    }

    public PlaybackSession getPlaybackSession() {
        return playbackSession;
    }

    public void notifyPlay() {
    }

    public void notifyPlay(long position) {
    }

    public void notifyPause(long position) {
    }

    public void notifySeekStart(long position) {
    }

    public void notifyBufferStart(long position) {
    }

    public void notifyBufferStop(long position) {
    }

    public void notifyEnd(long position) {
    }
}
