/*
 * Pairs a watchlist action Kind with the MediaInfo it applies to, as an immutable value. Both must
 * be non-null, and the constructor throws NullPointerException naming the field otherwise.
 */
package it.mediaset.lab.player.kit;

final class AutoValue_PlayerWatchlistActionEvent extends PlayerWatchlistActionEvent {
    private final PlayerWatchlistActionEvent.Kind kind;
    private final MediaInfo mediaInfo;

    AutoValue_PlayerWatchlistActionEvent(final PlayerWatchlistActionEvent.Kind kind, final MediaInfo mediaInfo) {
        if (kind == null) {
            throw new NullPointerException("Null kind");
        }
        this.kind = kind;
        if (mediaInfo == null) {
            throw new NullPointerException("Null mediaInfo");
        }
        this.mediaInfo = mediaInfo;
    }

    @Override
    public PlayerWatchlistActionEvent.Kind kind() {
        return this.kind;
    }

    @Override
    public MediaInfo mediaInfo() {
        return this.mediaInfo;
    }

    @Override
    public String toString() {
        return "PlayerWatchlistActionEvent{kind=" + this.kind + ", mediaInfo=" + this.mediaInfo + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PlayerWatchlistActionEvent) {
            final PlayerWatchlistActionEvent that = (PlayerWatchlistActionEvent)o;
            return this.kind.equals(that.kind()) && this.mediaInfo.equals(that.mediaInfo());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0xF4243 equals 1000003, so this folds kind then mediaInfo into the same multiply-and-XOR
        // hash. Objects equal under equals get equal hashes.
        return (this.kind.hashCode() ^ 0xF4243) * 1000003 ^ this.mediaInfo.hashCode();
    }
}
