package it.mediaset.lab.player.kit;

import codes.EventCodes;
import kinds.EventKindNames;

public final class PlayerWatchlistActionEvent extends AdSlot {
    public final int kind;
    public final MediaInfo2 mediaInfo;

    /**
     * Kind 0 is refused as if it were null, so every instance has a nonzero kind and a non-null
     * mediaInfo.
     */
    public PlayerWatchlistActionEvent(int kind, MediaInfo2 mediaInfo) {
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

    @Override
    public final int getKind() {
        return this.kind;
    }

    @Override
    public final MediaInfo2 getMediaInfo() {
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
            if (EventCodes.same(this.kind, other.getKind()) && this.mediaInfo.equals(other.getMediaInfo())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same kind and media as equals, so equal objects hash alike.
        return ((EventCodes.hash(this.kind) ^ 1000003) * 1000003) ^ this.mediaInfo.hashCode();
    }

    @Override
    public final String toString() {
        String str = "PlayerWatchlistActionEvent{kind=";
        String valueOf = String.valueOf(EventKindNames.nameOf(this.kind));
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
