/*
 * The interface the application implements so screens can obtain and give back a shared media
 * controller.
 */
package host;

import androidx.media3.session.MediaController;

/**
 * What the application offers its screens: the shared live audio player.
 */
public interface AppHost {
    /**
     * The shared controller, or null while it is still being built.
     */
    MediaController createPlayer();

    void releasePlayer();
}
