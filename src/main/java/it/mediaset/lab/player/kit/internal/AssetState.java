/*
 * Abstract playback status that carries an integer state code and a Throwable error.
 */
package it.mediaset.lab.player.kit.internal;

public abstract class AssetState extends PlaybackStatus {

    public abstract int state();

    public abstract Throwable error();
}
