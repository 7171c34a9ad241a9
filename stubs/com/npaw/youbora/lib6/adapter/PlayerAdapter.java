/* Stand-in for the Youbora (NPAW) analytics SDK (not served): it keeps the reported state and sends nothing. Written from the app's calls. */
package com.npaw.youbora.lib6.adapter;

import com.npaw.youbora.lib6.flags.PlaybackFlags;

/**
 * Reports a player's events and metrics; subclasses answer the metrics. The base answers null
 * for every metric it does not know.
 */
public class PlayerAdapter<T> {
    public enum AdPosition { PRE, MID, POST, UNKNOWN }

    private final T player;
    private final PlaybackFlags flags = new PlaybackFlags();

    public PlayerAdapter(T player) {
        this.player = player;
    }

    public T getPlayer() {
        return player;
    }

    public PlaybackFlags getFlags() {
        return flags;
    }

    public void fireStart() { flags.onEvent("start"); }
    /**
     * This sets joined even before a start, while the Youbora SDK joins only a started view that
     * has not yet joined.
     */
    public void fireJoin() { flags.onEvent("join"); }
    public void firePause() { flags.onEvent("pause"); }
    public void fireResume() { flags.onEvent("resume"); }
    public void fireSeekBegin() { flags.onEvent("seekBegin"); }
    public void fireSeekEnd() { flags.onEvent("seekEnd"); }
    public void fireBufferBegin() { flags.onEvent("bufferBegin"); }
    public void fireBufferEnd() { flags.onEvent("bufferEnd"); }
    public void fireClick() { flags.onEvent("click"); }
    /** A click with its values (such as "adUrl"); the stand-in sends nothing, so they are dropped. */
    public void fireClick(java.util.Map<String, String> params) { fireClick(); }
    /** Ad quartile reached: 1, 2 or 3. */
    public void fireQuartile(int quartile) { flags.onEvent("quartile"); }
    public void fireBreakStart() { flags.onEvent("breakStart"); }
    public void fireBreakStop() { flags.onEvent("breakStop"); }
    public void fireStop() { flags.onEvent("stop"); }
    /** The ad call (the ad manifest request) ended. */
    public void fireManifest() { flags.onEvent("manifest"); }

    public void fireError(String message, String code, String errorMetadata, Exception exception) {
        flags.onEvent("error");
    }

    /** A fatal error also ends the view. */
    public void fireFatalError(String message, String code, String errorMetadata, Exception exception) {
        fireError(message, code, errorMetadata, exception);
        fireStop();
    }

    public Double getPlayhead() { return null; }
    public Double getDuration() { return null; }
    public Long getBitrate() { return null; }
    public Long getThroughput() { return null; }
    public String getRendition() { return null; }
    public String getTitle() { return null; }
    public String getResource() { return null; }
    public Boolean getIsLive() { return null; }
    public AdPosition getPosition() { return AdPosition.UNKNOWN; }
    public String getPlayerName() { return null; }
    public String getPlayerVersion() { return null; }
    public String getVersion() { return null; }
}
