/* Stand-in for the Youbora (NPAW) analytics SDK (not served): it keeps the reported state and sends nothing. Written from the app's calls. */
package com.npaw.youbora.lib6.flags;

/** Where a view stands: started, joined, paused, seeking, buffering. */
public class PlaybackFlags {
    private boolean started;
    private boolean joined;
    private boolean paused;
    private boolean seeking;
    private boolean buffering;

    public boolean isStarted() {
        return started;
    }

    public boolean isJoined() {
        return joined;
    }

    /** Applies one adapter event to the flags. */
    public void onEvent(String event) {
        switch (event) {
            case "start": started = true; break;
            case "join": joined = true; break;
            case "pause": paused = true; break;
            case "resume": paused = false; break;
            case "seekBegin": seeking = true; break;
            case "seekEnd": seeking = false; break;
            case "bufferBegin": buffering = true; break;
            case "bufferEnd": buffering = false; break;
            case "stop": started = false; joined = false; paused = false; seeking = false; buffering = false; break;
            default: break;
        }
    }
}
