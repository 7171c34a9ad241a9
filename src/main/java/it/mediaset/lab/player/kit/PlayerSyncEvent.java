/*
 * Pairs an event name with an optional SMIL element as a value object. equals accepts any
 * PlayerSyncEventBase with an equal name and element, and hashCode mixes the same two parts, so
 * the two methods agree. toString prints both parts.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.smil.SmilElement;

public final class PlayerSyncEvent extends PlayerSyncEventBase {
    public final String event;
    public final SmilElement smil;

    @Override
    public final String getName() {
        return this.event;
    }

    @Override
    public final SmilElement getSmilElement() {
        return this.smil;
    }

    public PlayerSyncEvent(String str, SmilElement smilElement) {
        this.event = str;
        this.smil = smilElement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Matches through the base type's getters, so a different subclass with the same name and
        // element counts as equal. event must be non-null, as its equals is called directly.
        if (obj instanceof PlayerSyncEventBase) {
            PlayerSyncEventBase playerSyncEventBase = (PlayerSyncEventBase) obj;
            if (this.event.equals(playerSyncEventBase.getName())) {
                SmilElement smilElement = this.smil;
                if (smilElement == null ? playerSyncEventBase.getSmilElement() == null : smilElement.equals(playerSyncEventBase.getSmilElement())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null smil adds 0 to the XOR, matching how equals treats two null elements as equal.
        int hashCode = (this.event.hashCode() ^ 1000003) * 1000003;
        SmilElement smilElement = this.smil;
        return hashCode ^ (smilElement == null ? 0 : smilElement.hashCode());
    }

    @Override
    public final String toString() {
        return "PlayerSyncEvent{event=" + this.event + ", smil=" + this.smil + "}";
    }
}
