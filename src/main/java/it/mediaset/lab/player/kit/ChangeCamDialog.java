/*
 * Adds the playing channel and current camera as mutable fields to the helper; the caller sets
 * them before rows are added. The select text is also kept as the header title.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.mediaset.lab.player.kit.internal.ChannelCameraImpl;

/**
 * The change-cam sheet of {@link ChangeCamHelper} as the player's camera button opens it
 * (PlayerActionConsumer kind 1, which builds the sheet step by step): the channel playing, which
 * its row highlights; the header title (the helper's select text); the current camera, listed
 * last.
 */
public final class ChangeCamDialog extends ChangeCamHelper {
    /** The call sign of the channel playing; its row is highlighted. */
    public String channel;
    /** The sheet's header; empty for the default header. */
    public final String headerTitle;
    /** The camera playing, added as the last row; null when there is none. */
    public ChannelCameraImpl currentCam;

    public ChangeCamDialog(Context context, String playingStream, String selectStream, Callback callback) {
        super(context, playingStream, selectStream, callback);
        this.headerTitle = selectStream;
    }

    /** Adds a row for the camera, highlighted when it is the channel playing. */
    public final void addCamRow(ViewGroup group, ChannelCameraImpl camera, View.OnClickListener listener) {
        // channel is read once, so the null check and its use see the same value. The playing call
        // sign is wrapped as a camera with both constructor values set to it, so the helper can
        // compare it with the row's camera. With no channel set, null is passed in its place.
        String playing = channel;
        addCamItem(group, camera, playing == null ? null : new ChannelCameraImpl(playing, playing), null, listener);
    }
}
