package it.mediaset.lab.player.kit;

public final class PlayerWatchlistActionEvent extends AdSlot {
    public final int kind;
    public final MediaItem2 mediaInfo;

    /**
     * Kind 1 is an add to the watchlist and 2 a removal (PlayerView.onMediaResponse).
     * Kind 0 is refused as if it were null, so every instance has a nonzero kind and a non-null
     * mediaInfo.
     */
    public PlayerWatchlistActionEvent(int kind, MediaItem2 mediaInfo) {
        if (kind == 0) {
            throw new NullPointerException("Null kind");
        }
        this.kind = kind;
        if (mediaInfo != null) {
            this.mediaInfo = mediaInfo;
            return;
        }
        throw new NullPointerException("Null mediaInfo");
    }

    public final int getKind() {
        return this.kind;
    }

    public final MediaItem2 getMediaInfo() {
        return this.mediaInfo;
    }

    /** The kind of action (1 added to the watchlist, 2 removed), as the AdSlot base names it. */
    @Override
    public final int position() {
        return this.kind;
    }

    /** The media the action was on, as the AdSlot base names it. */
    @Override
    public final MediaItem2 ad() {
        return this.mediaInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AdSlot with the same kind and equal media counts as equal, not only this class.
        if (obj instanceof AdSlot) {
            AdSlot other = (AdSlot) obj;
            if (this.kind == other.position() && this.mediaInfo.equals(other.ad())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same kind and media as equals, so equal objects hash alike.
        return ((this.kind ^ 1000003) * 1000003) ^ this.mediaInfo.hashCode();
    }

    @Override
    public final String toString() {
        String str = "PlayerWatchlistActionEvent{kind=";
        String valueOf = String.valueOf(this.kind);
        String valueOf2 = String.valueOf(this.mediaInfo);
        // 21 is the combined length of ", mediaInfo=" and "}" plus one spare character, used to
        // size the buffer up front.
        return new StringBuilder(((str.length() + 21) + valueOf.length()) + valueOf2.length())
            .append(str)
            .append(valueOf)
            .append(", mediaInfo=")
            .append(valueOf2)
            .append("}")
            .toString();
    }
}
