/*
 * Inflates the luminosa_view layout into itself and, given a non-empty URL, loads that image into
 * the bottom-right corner.
 */
package app.player.controls;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.mediaset.tg5.android.R;

public final class LuminosaView extends ConstraintLayout {
    public ImageView bottomRightImage;

    public LuminosaView(Activity activity, String str) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.luminosa_view, this, true);
        // Alpha 0 with visibility 0 (VISIBLE) keeps the view laid out but unseen until its alpha
        // is raised.
        setAlpha(0.0f);
        setVisibility(0);
        ImageView imageView = (ImageView) findViewById(R.id.topLeftImageView);
        ImageView imageView2 = (ImageView) findViewById(R.id.topRightImageView);
        ImageView imageView3 = (ImageView) findViewById(R.id.bottomLeftImageView);
        this.bottomRightImage = (ImageView) findViewById(R.id.bottomRightImageView);
        // TextUtils.isEmpty is true for null too, so no URL means no request.
        if (!TextUtils.isEmpty(str)) {
            ImageView imageView4 = this.bottomRightImage;
            com.bumptech.glide.Glide.with(this).load(str).centerInside()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView4);
        }
    }
}
