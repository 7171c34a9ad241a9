/*
 * Callbacks PlayerLive raises as playback buffers, becomes ready, fails or ends.
 */
package it.obvara.tg5.player;

public interface OnContentVideoListener {
    void onReady();
    void onBuffering();
    void onError();
    void onEnded();
}
