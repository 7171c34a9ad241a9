/*
 * Shows bottom-sheet dialogs for choosing audio and subtitle languages and reports the choice
 * through Callback. When only one kind of track exists, showBottomSheet opens that list directly;
 * when both exist it first shows a two-row menu whose rows dismiss it and open the matching list.
 * Each list row carries its language code as its view tag, which one shared click listener reads
 * and forwards to the audio or text callback. Every view is inflated through a themed inflater so
 * it resolves attributes against the bottom-sheet theme.
 */
package it.mediaset.lab.player.kit.internal;

import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;

import it.mediaset.lab.player.kit.R;

import java.util.Locale;

public class LanguageSelectionHelper {

    static final int THEME_ID = R.style.Theme_Design_Light_BottomSheetDialog;
    final Context context;
    final Callback callback;
    final LayoutInflater inflater;

    public LanguageSelectionHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        // Wrapping the context means inflated layouts take their styling from THEME_ID rather than
        // from the caller's own theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, THEME_ID);
        inflater = LayoutInflater.from(wrapper);
    }

    public void showBottomSheet(String[] audios, String[] subtitles, String selectedAudio, String selectedSubtitle) {
        boolean hasAudio = audios != null && audios.length > 0;
        boolean hasSubtitle = subtitles != null && subtitles.length > 0;

        // A null array counts the same as an empty one; with neither kind of track, no dialog is
        // shown.
        if (!hasAudio && !hasSubtitle) return;
        if (!hasAudio) {
            showTrackSelector(subtitles, selectedSubtitle, C.TRACK_TYPE_TEXT);
        } else if (!hasSubtitle) {
            showTrackSelector(audios, selectedAudio, C.TRACK_TYPE_AUDIO);
        } else {
            ViewGroup layout = newSettingsLayout(R.string.settings);
            BottomSheetDialog dialog = createBottomSheetExpanded(layout);

            // These menu rows have a null tag because they open a sub-list instead of reporting a
            // language.
            addSettingsItem(layout,
                    R.drawable.ic_audiotrack_black_24dp_op54,
                    context.getString(R.string.audio), null, (v) -> {
                dialog.dismiss();
                this.showTrackSelector(audios, selectedAudio, C.TRACK_TYPE_AUDIO);
            });
            addSettingsItem(layout,
                    R.drawable.ic_subtitles_black_24dp_op54,
                    context.getString(R.string.subtitles), null, (v) -> {
                dialog.dismiss();
                this.showTrackSelector(subtitles, selectedSubtitle, C.TRACK_TYPE_TEXT);
            });
            dialog.show();
        }
    }

    private BottomSheetDialog createBottomSheetExpanded(View view) {
        // On each start the sheet is forced to expanded and skipCollapsed is set, so dragging it
        // down hides it instead of stopping at a collapsed height. view.getParent() is the
        // container that setContentView places the view in, so this works only after the call
        // below.
        BottomSheetDialog dialog = new BottomSheetDialog(context, THEME_ID) {
            @Override
            protected void onStart() {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        };
        dialog.setContentView(view);
        return dialog;
    }

    private ViewGroup newSettingsLayout(int header) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.settings, null);
        TextView title = layout.findViewById(R.id.header);
        title.setText(header);
        return layout;
    }

    private void showTrackSelector(String[] languages, String selected, int type) {
        int title = (type == C.TRACK_TYPE_AUDIO) ? R.string.audio : R.string.subtitles;
        ViewGroup layout = newSettingsLayout(title);
        BottomSheetDialog dialog = createBottomSheetExpanded(layout);

        // The listener is shared by every row; the disable-subtitles row has a null tag, so
        // choosing it calls onTextTrackSelected with null.
        View.OnClickListener onItemSelected = (v) -> {
            dialog.dismiss();
            String lang = (String) v.getTag();
            if (type == C.TRACK_TYPE_AUDIO) {
                this.callback.onAudioTrackSelected(lang);
            } else {
                this.callback.onTextTrackSelected(lang);
            }
        };

        // Only the subtitle list gets a disable row, added first and without an icon.
        if (type == C.TRACK_TYPE_TEXT) {
            addSettingsItem(layout, 0,
                    context.getString(R.string.disable_subtitles), null, onItemSelected);
        }

        for (String lang : languages) {
            // The name is shown in the device's default locale; for code "it" on an English device
            // it becomes "Italian", and the first letter is upper-cased for languages whose names
            // are lower-case in that locale.
            Locale l = new Locale(lang, "");
            String name = l.getDisplayLanguage();
            name = name.substring(0, 1).toUpperCase() + name.substring(1);

            // The check mark goes on the row whose code matches the selection, ignoring case; a
            // null selection matches no row.
            addSettingsItem(layout, lang.equalsIgnoreCase(selected) ? R.drawable.ic_check_black_24dp_op54 : 0, name, lang, onItemSelected);

        }
        dialog.show();
    }

    private void addSettingsItem(ViewGroup settingsLayout, int iconResId, String label, Object tag, View.OnClickListener listener) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // addView then attaches it explicitly.
        ViewGroup itemLayout = (ViewGroup) inflater.inflate(R.layout.settings_item, settingsLayout, false);
        // An icon id of 0 leaves the icon view as inflated.
        if (iconResId != 0) {
            ImageView icon = itemLayout.findViewById(R.id.icon);
            icon.setImageResource(iconResId);
        }
        TextView labelView = itemLayout.findViewById(R.id.label);
        labelView.setText(label);
        itemLayout.setTag(tag);
        itemLayout.setOnClickListener(listener);
        settingsLayout.addView(itemLayout);
    }


    /**
     * Receives the language code from the passed arrays, or null when subtitles are disabled.
     */
    public interface Callback {

        void onAudioTrackSelected(String language);

        void onTextTrackSelected(String language);
    }

}
