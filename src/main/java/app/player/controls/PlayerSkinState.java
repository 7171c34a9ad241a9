/*
 * Immutable snapshot of player skin inputs: media item, view mode, cast event, cast player state,
 * asset state and player state event. Equality and hash cover all six values, so two snapshots
 * built from the same inputs compare equal. equals accepts any SkinState and reads it through its
 * getters, matching viewModeInternal against getSkinMode.
 */
package app.player.controls;

import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.internal.CastStateEvent;
import drm.license.PlayerStateEvent;

public final class PlayerSkinState extends SkinState
{
    public final MediaItem2 mediaInfo;
    public final int viewModeInternal;
    public final CastStateEvent castEvent;
    public final int castPlayerState;
    public final int assetState;
    public final PlayerStateEvent playerStateEvent;

    /**
     * mediaInfo may be null, but castEvent and playerStateEvent are required; a null for either
     * throws NullPointerException before the object is built.
     */
    public PlayerSkinState(MediaItem2 mediaInfo, int viewModeInternal, CastStateEvent castEvent, int castPlayerState, int assetState, PlayerStateEvent playerStateEvent)
    {
        this.mediaInfo = mediaInfo;
        this.viewModeInternal = viewModeInternal;
        if (castEvent == null)
            throw new NullPointerException("Null castEvent");
        this.castEvent = castEvent;
        this.castPlayerState = castPlayerState;
        this.assetState = assetState;
        if (playerStateEvent == null)
            throw new NullPointerException("Null playerStateEvent");
        this.playerStateEvent = playerStateEvent;
    }

    @Override
    public final int getAssetState()
    {
        return assetState;
    }

    @Override
    public final CastStateEvent getCastEvent()
    {
        return castEvent;
    }

    @Override
    public final int getCastPlayerState()
    {
        return castPlayerState;
    }

    @Override
    public final MediaItem2 getMediaItem()
    {
        return mediaInfo;
    }

    @Override
    public final PlayerStateEvent getPlayerStateEvent()
    {
        return playerStateEvent;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (obj instanceof SkinState)
        {
            // The other side is read only through SkinState getters, so a different SkinState
            // implementation holding equal values also matches.
            SkinState another = (SkinState) obj;
            MediaItem2 mediaInfo2 = mediaInfo;

            // A null media item matches only a null one.
            if (mediaInfo2 == null ? another.getMediaItem() == null : mediaInfo2.equals(another.getMediaItem()))
            {
                int internalMode = viewModeInternal;

                // The checks short-circuit, so later fields are read only once the earlier ones
                // have matched.
                if (internalMode == another.getSkinMode() && castEvent.equals(another.getCastEvent()))
                {
                    return castPlayerState == another.getCastPlayerState() && assetState == another.getAssetState() && playerStateEvent.equals(another.getPlayerStateEvent());
                }
            }
        }

        return false;
    }

    @Override
    public final int getSkinMode()
    {
        return viewModeInternal;
    }

    @Override
    public final int hashCode()
    {
        MediaItem2 mediaInfo2 = mediaInfo;
        int mediaInfoHashCode;

        // A null media item hashes as 0, in line with the null-matches-null rule in equals.
        if (mediaInfo2 == null)
        {
            mediaInfoHashCode = 0;
        }
        else
        {
            mediaInfoHashCode = mediaInfo2.hashCode();
        }

        // Starting from mediaInfoHashCode ^ 1000003, each step multiplies by 1000003 and xors in
        // the next field, and int overflow wraps silently. For example, with a null media item the
        // first term is (0 ^ 1000003) * 1000003 before viewModeInternal is xored in, and
        // playerStateEvent's hash is xored in last with no multiply after it.
        return ((((((mediaInfoHashCode ^ 1000003) * 1000003 ^
                viewModeInternal) * 1000003 ^
            castEvent.hashCode()) * 1000003 ^ castPlayerState) * 1000003 ^ assetState) * 1000003) ^ playerStateEvent.hashCode();
    }

    @Override
    public final String toString()
    {
        // Prints every field, with an absent media item shown as null.
        return "PlayerSkinState{mediaInfo=" + mediaInfo + ", viewModeInternal=" + viewModeInternal + ", castEvent=" + castEvent + ", castPlayerState=" + castPlayerState + ", assetState=" + assetState + ", playerStateEvent=" + playerStateEvent + "}";
    }
}
