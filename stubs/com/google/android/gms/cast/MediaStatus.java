// Stand-in for the Cast framework's MediaStatus (play-services-cast is not served), under the field
// names its callers use: the ids of the active tracks, the current queue item and whether it plays.
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public long[] activeTrackIds = new long[0];
    public int currentItemId;
    public boolean active;
    public int playerState = PLAYER_STATE_IDLE;
    // The receiver's stream volume (0 to 1) and the size of the video it plays (null before one is known).
    public double streamVolume = 1.0;
    public VideoInfo videoInfo;
    // Whether the receiver's stream is muted.
    public boolean mute;

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
