/*
 * An Rx consumer that turns a boolean stream into the visibility of a VideoPlayer's subtitle view.
 */
package callbacks;

import android.view.View;

import androidx.media3.ui.SubtitleView;

import io.reactivex.functions.Consumer;

import player.VideoPlayer;

/**
 * Consumer of a player engine's stream, chosen by kind. Kind 2 (a VideoPlayer, the one kind the
 * program builds) takes the visibility flag of the current view mode (false in modes 12 and 15)
 * and shows the engine's subtitles only while it is true.
 */
public final class HostConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public HostConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        VideoPlayer player = (VideoPlayer) target;
        // With no player view, or no subtitle view in it, the value is dropped and nothing
        // changes.
        SubtitleView subtitles = player.playerView != null ? player.playerView.getSubtitleView() : null;
        if (subtitles != null) {
            // Only Boolean.TRUE shows the view; false, null or any other value hides it with GONE,
            // which also frees its layout space.
            subtitles.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        }
    }
}
