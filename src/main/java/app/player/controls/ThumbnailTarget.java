/*
 * Glide target that shows a loaded drawable on a white background and clears to a transparent one
 * when the request is cleared or fails. The first view goes to CustomViewTarget, the second
 * receives the images, and FilmstripThumbnailLoader passes the same view for both.
 */
package app.player.controls;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ThumbnailTarget extends CustomViewTarget<ImageView, Drawable> {
    public final ImageView imageView;

    public ThumbnailTarget(ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.imageView = imageView2;
    }

    @Override
    public final void onResourceCleared(Drawable drawable) {
        this.imageView.setBackground(new ColorDrawable(0));
        this.imageView.setImageDrawable(null);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // A sheet that fails to load leaves the slot as a cleared one.
        onResourceCleared(errorDrawable);
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // -1 is opaque white; the 0 used when clearing is fully transparent.
        this.imageView.setBackground(new ColorDrawable(-1));
        this.imageView.setImageDrawable(drawable);
    }
}
