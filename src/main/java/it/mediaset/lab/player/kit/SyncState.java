/*
 * Abstract snapshot of three non-null state strings, for the SMIL load, the ads and the player;
 * PlaybackErrorFilter reads the SMIL one.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

/**
 * States of the SMIL load, the ads and the player, as one value of a load pipeline.
 */
public abstract class SyncState {

    @NonNull
    public abstract String getSmilState();

    @NonNull
    public abstract String getAdsState();

    @NonNull
    public abstract String getPlayerState();
}
