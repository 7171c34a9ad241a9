/*
 * Predicate that ignores its argument and reads the current value of the player's muteSubject each
 * time it tests. It passes when that value is false or null, and fails only when it is Boolean
 * TRUE.
 */
package p5;

import io.reactivex.functions.Predicate;

import player.VideoPlayer;

/**
 * The first commit's short name of a kit filter. Kind 7 (PlayerView): a mute change of the
 * player's own volume counts only while the device volume is not muted, so unmuting the player
 * under a muted device is not reported as an unmute.
 */
public final class b0_2 implements Predicate<Object> {
    public final int kind;
    public final VideoPlayer player;

    public b0_2(int kind, VideoPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final boolean test(Object muted) {
        return !Boolean.TRUE.equals(player.muteSubject.getValue());
    }
}
