/*
 * Contract between player logic and a controls view. The Observable methods expose user actions,
 * such as play, seek, next and the binge and end-of-content prompts, as streams the player
 * subscribes to, while the setters push player state back into the view. seek emits a Long and
 * rewinding and fastForward emit Integer values; every other action stream is typed Object, so
 * subscribers react to the emission itself rather than to its value.
 */
package it.mediaset.lab.player.kit.internal;

import io.reactivex.Observable;

import it.mediaset.lab.player.kit.internal.skin.model.PlayerElementBase;

import java.util.List;

public interface PlayerControls {

    Observable<Object> addToWatchlist();

    Observable<Object> removeFromWatchlist();

    Observable<Object> play();

    Observable<Object> pause();

    Observable<Object> mute();

    Observable<Object> changeCam();

    Observable<Long> seek();

    Observable<Object> settings();

    Observable<Object> adClick();

    Observable<Object> next();

    Observable<Object> previous();

    Observable<Integer> rewinding();

    Observable<Integer> fastForward();

    Observable<Object> restart();

    Observable<Object> backToLive();

    Observable<Object> bingePlay();

    Observable<Object> bingeClose();

    Observable<Object> endWithNextPlay();

    Observable<Object> endWithNextClose();

    void setSettingsVisible(boolean visible);

    void setTitle(String channelName);

    /**
     * Duration and position are both in milliseconds, so a view can show progress as position
     * divided by duration.
     */
    void setDuration(long milliseconds);

    void setPosition(long milliseconds);

    void setEndedPlay(boolean visible);

    void setBackToLiveVisible(boolean visible);

    void setPaused(boolean paused);

    void setVisible(boolean visible);

    void setInline(boolean inline);

    void setFullscreen(boolean fullscreen);

    void setLoading(boolean loading);

    /**
     * Both flags are passed together, so a single call updates both buttons.
     */
    void setPrevAndNextButton(boolean hasPrev, boolean hasNext);

    void setIsInWatchlist(boolean isInWatchlist);

    void setFloating(List<PlayerElementBase> playerElementStackList);
}
