/*
 * Immutable value holding the smil, ads and player state strings, each required to be non-null.
 * Its equals, hashCode and toString use those three fields, and equals accepts any SyncState whose
 * getters return equal strings.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

/**
 * Holds the current smil, ads and player states.
 */
public final class PlayerSyncState extends SyncState {

    @NonNull
    public final String smilState;

    @NonNull
    public final String adsState;

    @NonNull
    public final String playerState;

    /**
     * Create a new instance of PlayerSyncState class.
     *
     * @param smilState   specific smil state.
     * @param adsState    specific ads state.
     * @param playerState current player state.
     */
    public PlayerSyncState(@NonNull String smilState,
                           @NonNull String adsState,
                           @NonNull String playerState) {
        // @NonNull is not enforced at run time, so each argument is checked here and a null fails
        // at once with the field's name.
        if (smilState != null) {
            this.smilState = smilState;
        } else {
            throw new NullPointerException("Null smilState");
        }
        if (adsState != null) {
            this.adsState = adsState;
        } else {
            throw new NullPointerException("Null adsState");
        }
        if (playerState != null) {
            this.playerState = playerState;
        } else {
            throw new NullPointerException("Null playerState");
        }
    }

    @Override
    @NonNull
    public final String getAdsState() {
        return adsState;
    }

    @Override
    @NonNull
    public final String getPlayerState() {
        return playerState;
    }

    @Override
    @NonNull
    public final String getSmilState() {
        return smilState;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check is against SyncState, not this class, so other SyncState implementations with
        // the same three strings compare equal; a null argument fails instanceof and gives false.
        if (o instanceof SyncState) {
            SyncState that = (SyncState) o;
            return smilState.equals(that.getSmilState())
                    && adsState.equals(that.getAdsState())
                    && playerState.equals(that.getPlayerState());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is mixed in by multiplying by 1000003 and then XOR-ing, so equal field
        // values always give equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= smilState.hashCode();
        h$ *= 1000003;
        h$ ^= adsState.hashCode();
        h$ *= 1000003;
        h$ ^= playerState.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "PlayerSyncState{"
                + "smilState=" + smilState + ", "
                + "adsState=" + adsState + ", "
                + "playerState=" + playerState
                + "}";
    }
}
