/*
 * Builds the rows of a camera picker. The inflater is wrapped in the bottom-sheet theme, so rows
 * take its styling. addCamItem inflates one row per camera, marks the row whose call sign matches
 * selectedUrl as playing, and wires the caller's click listener. selectedUrl is read while each
 * row is built, so it must be set before rows are added. CamSelectionCallback is the hook through
 * which a chosen camera is reported.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.mediaset.tg5.android.R;
import it.mediaset.lab.player.kit.internal.CameraInfo;

public final class CamSelectorView {
    public final CamSelectionCallback callback;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Label shown on the playing row. If it is null or empty, the change_cam_playing string is
     * used instead.
     */
    public final String playingText;
    /**
     * Call sign of the camera now playing, compared ignoring case. Null marks no row.
     */
    public String selectedUrl;
    public it.mediaset.lab.player.kit.internal.ChannelCameraImpl selectedCam;
    public final String subtitle;

    public CamSelectorView(final Context baseContext, final String playingText, final String subtitle, final CamSelectionCallback callback) {
        this.selectedCam = null;
        this.context = baseContext;
        this.callback = callback;
        this.inflater = LayoutInflater.from((Context)new ContextThemeWrapper(this.context, R.style.Theme_Design_Light_BottomSheetDialog));
        this.playingText = playingText;
        this.subtitle = subtitle;
    }

    public final void addCamItem(final ViewGroup viewGroup, final it.mediaset.lab.player.kit.internal.ChannelCameraImpl camItem, final View.OnClickListener listener) {
        // attachToRoot is false, so the row joins the group only through the addView call at the
        // end.
        final View view = (ViewGroup)this.inflater.inflate(R.layout.change_cam_item, viewGroup, false);
        final View container = (RelativeLayout)view.findViewById(R.id.container_cam_item);
        final ImageView doneIcon = (ImageView)view.findViewById(R.id.icon_done);
        final TextView playingLabel = (TextView)view.findViewById(R.id.playing_stream);
        final String selectedUrl = this.selectedUrl;
        // Highlight the cam that is currently playing.
        if (selectedUrl != null && camItem.callSign.equalsIgnoreCase(selectedUrl)) {
            // Light tint for the selected row. The 0 below is View.VISIBLE, which shows the tick
            // and the playing label.
            container.setBackgroundColor(Color.parseColor("#EEF2FA"));
            doneIcon.setVisibility(0);
            final String playingText = this.playingText;
            if (!TextUtils.isEmpty(playingText)) {
                playingLabel.setText(playingText);
            }
            else {
                playingLabel.setText(R.string.change_cam_playing);
            }
            playingLabel.setVisibility(0);
        }
        ((TextView)view.findViewById(R.id.label)).setText(camItem.title);
        // The tag is cleared, so the listener cannot identify the camera from the view and has to
        // carry it itself.
        view.setTag(null);
        view.setOnClickListener(listener);
        viewGroup.addView(view);
    }

    public interface CamSelectionCallback {
        /**
         * The user picked this camera of the channel.
         */
        void selectCamera(CameraInfo cam);
    }
}
