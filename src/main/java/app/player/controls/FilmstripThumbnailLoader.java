package app.player.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import it.mediaset.lab.player.kit.FilmstripImage;
import it.mediaset.lab.player.kit.internal.FilmstripInfo;

/**
 * Binds one filmstrip to an image view: a request manager tied to that view, a target that draws
 * into it, and a crop built from the sheet grid.
 */
public final class FilmstripThumbnailLoader implements ka.a_2 {
    public final FilmstripInfo filmstrip;
    public final com.bumptech.glide.h_2 requestManager;
    public final ThumbnailTarget thumbnailTarget;
    public final CropTransformation filmstripGrid;

    public FilmstripThumbnailLoader(ImageView imageView, FilmstripInfo filmstripInfo) {
        this.filmstrip = filmstripInfo;
        this.requestManager = com.bumptech.glide.b_2.e(imageView);
        this.thumbnailTarget = new ThumbnailTarget(imageView, imageView);
        Object idBytes = CropTransformation.ID_BYTES;
        // The (int) cast narrows the interval; any fractional part or bits beyond int range are
        // lost.
        this.filmstripGrid = new CropTransformation(filmstripInfo.rows(), filmstripInfo.columns(), (int) filmstripInfo.interval(), filmstripInfo.imgWidth(), filmstripInfo.imgHeight());
        // An empty image list issues no requests; the target and crop are still built.
        java.util.List<FilmstripImage> images = filmstripInfo.images();
        // Requests every filmstrip sheet image up front
        for (FilmstripImage filmstripImage : images) {
            com.bumptech.glide.h_2 requestManager = this.requestManager;
            String src = filmstripImage.src();
            Context context = requestManager.b;
            com.bumptech.glide.b_2 glide = requestManager.a;
            com.bumptech.glide.g_2 requestBuilder = new com.bumptech.glide.g_2(glide, requestManager, Drawable.class, context);
            requestBuilder.Z = src;
            requestBuilder.m0 = true;
            com.bumptech.glide.g_2 cachedBuilder = (com.bumptech.glide.g_2) requestBuilder.e(q7.l_2.c);
            Object preloadState = h8.g_2.e;
            com.bumptech.glide.h_2 builderManager = cachedBuilder.B;
            cachedBuilder.x(new h8.g_2(builderManager), cachedBuilder, k8.e_2.a);
        }
    }
}
