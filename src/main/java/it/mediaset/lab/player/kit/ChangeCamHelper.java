/*
 * Builds and shows a fully expanded bottom-sheet dialog that lists cameras, marks the one playing
 * now, and reports the user's choice through a Callback. showBottomSheet builds a header
 * container, wraps it in the dialog, adds one row per station with any storyline camera held back
 * and appended last, then adds a footer and shows the dialog. Each row's click first dismisses the
 * dialog and then passes its camera to the callback. The optional header and "playing" texts given
 * to the constructor replace the resource strings when they are non-empty.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.mediaset.lab.player.kit.internal.ChannelCamera;
import it.mediaset.lab.player.kit.internal.ChannelCameraImpl;
import it.mediaset.lab.sdk.internal.feed.Station;

import java.util.List;

public class ChangeCamHelper {
        /**
         * One theme serves both the inflater wrapper and the dialog, so the inflated rows resolve
         * their attributes against the same style the dialog uses.
         */
        final static int THEME_ID = R.style.Theme_Design_Light_BottomSheetDialog;

        /**
         * Called once per selection, after the dialog has been dismissed. A footer tap dismisses
         * the dialog without calling it.
         */
        public interface Callback {
            void onCamSelected(ChannelCamera camera);
        }
        final Callback callback;
        final Context context;
        final LayoutInflater inflater;
        /**
         * When null or empty, the change_cam_playing resource is used instead.
         */
        private final String playingStream;
        /**
         * When null or empty, the header falls back to the resource id passed to
         * newSettingsLayout.
         */
        private final String selectStream;

        public ChangeCamHelper(Context context, String playingStream, String selectStream, Callback callback) {
            this.context = context;
            this.callback = callback;
            this.inflater = LayoutInflater.from(new ContextThemeWrapper(context, THEME_ID));
            this.playingStream = playingStream;
            this.selectStream = selectStream;
        }

        public void showBottomSheet(List<Station> selectableCameras, @Nullable ChannelCamera currentCamera, @NonNull String priority, @Nullable ChannelCamera storyline) {

            // A null or empty list returns without showing anything, even when a storyline is
            // given.
            boolean shouldShowBottomSheet = selectableCameras != null && selectableCameras.size() > 0;
            if(!shouldShowBottomSheet) {
                return;
            }
            ViewGroup containerMultiCam = newSettingsLayout(R.string.change_cam_header);
            // The dialog is created before the rows so that each click lambda can capture it and
            // dismiss it.
            BottomSheetDialog dialog = createBottomSheetExpanded(containerMultiCam);
            for (Station cam : selectableCameras) {
                ChannelCamera addedCam = new ChannelCameraImpl(cam.callSign, cam.title);
                //skip the storyline here, it is added after the loop
                if (storyline != null && addedCam.callSign().equalsIgnoreCase(storyline.callSign())){
                    continue;
                }
                // With a null position, every row's tag ends up null.
                addCamItem(containerMultiCam, addedCam , currentCamera, /* position */null,
                        v -> {
                            dialog.dismiss();
                            callback.onCamSelected(addedCam);
                        });
            }
            //make sure to add storyline as last item of the list
            if (storyline != null){
                // The storyline is appended even when no station in the list matched it.
                addCamItem(containerMultiCam, storyline , currentCamera, /* position */null,
                        v -> {
                            dialog.dismiss();
                            callback.onCamSelected(storyline);
                        });
            }
            // The footer shows the priority text, and tapping it only closes the sheet.
            addFooter(containerMultiCam, priority, v -> dialog.dismiss());
            dialog.show();
        }

        private void addFooter(ViewGroup containerMultiCam, String priority, View.OnClickListener listener) {
            ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.change_cam_footer, null);
            TextView footerTextView = footer.findViewById(R.id.footer);

            footerTextView.setText(priority);
            containerMultiCam.addView(footer);
            footer.setOnClickListener(listener);
        }

        private BottomSheetDialog createBottomSheetExpanded(View contentView) {
            // In onStart the sheet is forced to the expanded state with collapsing skipped, so it
            // opens at full height.
            BottomSheetDialog dialog = new BottomSheetDialog(context, THEME_ID) {
                @Override
                protected void onStart() {
                    // The parent exists only after setContentView below has placed the view in the
                    // sheet, which happens before show() can reach onStart.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            };
            dialog.setContentView(contentView);
            return dialog;
        }

        private ViewGroup newSettingsLayout(int headerId) {
            ViewGroup s = (ViewGroup) inflater.inflate(R.layout.change_cam_header, null);
            TextView header = s.findViewById(R.id.header);
            // if we have different string, we show that instead
            if (!TextUtils.isEmpty(selectStream)){
                header.setText(selectStream);
            } else {
                header.setText(headerId);
            }
            return s;
        }

        void addCamItem(ViewGroup containerMultiCam, ChannelCamera cam, @Nullable ChannelCamera currentCamera, Object position, View.OnClickListener onClickListener) {
            // The row takes its layout params from the container but is not attached yet; it is
            // added at the end of the method.
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.change_cam_item, containerMultiCam, false);
            RelativeLayout contenitoreCam = item.findViewById(R.id.container_cam_item);
            ImageView doneIcon = item.findViewById(R.id.icon_done);
            TextView playingTitle = item.findViewById(R.id.playing_stream);
            // The current camera is found by a case-insensitive callSign match. Only that row gets
            // the tinted background, the check icon and the playing label; other rows keep the
            // layout's defaults.
            if (currentCamera != null && cam.callSign().equalsIgnoreCase(currentCamera.callSign())) {
                contenitoreCam.setBackgroundColor(Color.parseColor("#EEF2FA"));
                doneIcon.setVisibility(View.VISIBLE);
                int stringCamPlayingId = R.string.change_cam_playing;
                // if we have different string we set that
                if (!TextUtils.isEmpty(playingStream)){
                    playingTitle.setText(playingStream);
                } else {
                    playingTitle.setText(stringCamPlayingId);
                }
                playingTitle.setVisibility(View.VISIBLE);
            }
            TextView label = item.findViewById(R.id.label);
            label.setText(cam.title());
            // The tag is the given position object, which is null for the rows built by
            // showBottomSheet.
            item.setTag(position);
            item.setOnClickListener(onClickListener);
            containerMultiCam.addView(item);
        }
}
