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
}
