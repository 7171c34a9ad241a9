/*
 * Compound seek bar that inflates its own layout and wraps a PreviewSeekBar with a preview image
 * and a time label. XML attributes set the tag, the indeterminate mode, the thumb and the progress
 * tint. setFilmstrips turns thumbnail previews on or off. setOnSeekBarChangeListener turns scrub
 * events into standard SeekBar callbacks while driving the time label. The remaining methods pass
 * progress and max straight to the inner bar.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.rubensousa.previewseekbar.PreviewBar;
import com.github.rubensousa.previewseekbar.PreviewSeekBar;

import it.mediaset.lab.player.kit.internal.FilmstripInfo;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.StyleableAttributes;
import app.player.controls.FilmstripThumbnailLoader;
import it.mediaset.tg5.android.R;

public class RTILabPreviewSeekBar extends ConstraintLayout {
    public PreviewSeekBar seekBar;
    public ImageView previewImage;
    public TextView previewText;

    public RTILabPreviewSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.preview_seek_bar, this, true);

        seekBar = findViewById(R.id.previewSeekBar);
        previewImage = findViewById(R.id.previewImage);
        previewText = findViewById(R.id.previewText);

        if (attr != null) {
            // Attribute indices follow StyleableAttributes.attrsFive: 3 is the tag, 0
            // indeterminate, 1 the thumb drawable, 2 the progress colour. The array is recycled in
            // finally even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(attr, StyleableAttributes.attrsFive, 0, 0);
            try {
                setTag(a.getString(3));
                boolean indeterminate = a.getBoolean(0, false);
                Drawable drawable = a.getDrawable(1);
                int color = a.getColor(2, Color.WHITE);

                // xml attrs
                seekBar.setIndeterminate(indeterminate);
                // A missing thumb attribute keeps the layout's default thumb.
                if (drawable != null) {
                    seekBar.setThumb(drawable);
                }
                // SRC_IN replaces the progress drawable's colours with the given colour, which is
                // white when the attribute is absent.
                seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } finally {
                a.recycle();
            }
        }
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setFilmstrips(FilmstripInfo info) {
        // Previews need a usable grid and interval. A null info, or zero rows, columns or
        // interval, disables the preview and clears the loader.
        if (info == null || info.rows() == 0 || info.columns() == 0 || info.interval() == 0) {
            seekBar.setPreviewEnabled(false);
            seekBar.setPreviewLoader(null);
        } else {
            seekBar.setPreviewEnabled(true);
            seekBar.setPreviewLoader(new FilmstripThumbnailLoader(previewImage, info));
        }
    }

    public void setMax(int duration) {
        seekBar.setMax(duration);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // The wrapped listener receives the inner PreviewSeekBar, not this view, as its SeekBar
        // argument.
        PreviewBar.OnScrubListener previewListener = new PreviewBar.OnScrubListener() {
            @Override
            public final void onScrubStart(PreviewBar previewBar) {
                listener.onStartTrackingTouch(seekBar);
                previewText.setVisibility(VISIBLE);
            }

            @Override
            public final void onScrubStop(PreviewBar previewBar) {
                listener.onStopTrackingTouch(seekBar);
                // Clearing the text on stop means the next scrub does not briefly show the old
                // time before the first move.
                previewText.setText("");
                previewText.setVisibility(INVISIBLE);
            }

            @Override
            public final void onScrubMove(PreviewBar previewBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
                // The label shows the scrub position formatted by PlayerUtils.formatDuration,
                // updated on every move.
                previewText.setText(PlayerUtils.formatDuration(progress));
            }
        };
        // register on the seek bar's listener list, once only
        seekBar.addOnScrubListener(previewListener);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
