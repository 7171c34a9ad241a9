package app.player.controls;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.github.rubensousa.previewseekbar.PreviewLoader;

import it.mediaset.lab.player.kit.FilmstripImage;
import it.mediaset.lab.player.kit.internal.FilmstripInfo;

/**
 * Binds one filmstrip to an image view: a request manager tied to that view, a target that draws
 * into it, and a crop built from the sheet grid.
 */
public final class FilmstripThumbnailLoader implements PreviewLoader {
    public final FilmstripInfo filmstrip;
    public final RequestManager requestManager;
    public final ThumbnailTarget thumbnailTarget;
    public final CropTransformation filmstripGrid;

    public FilmstripThumbnailLoader(ImageView imageView, FilmstripInfo filmstripInfo) {
        this.filmstrip = filmstripInfo;
        this.requestManager = Glide.with(imageView);
        this.thumbnailTarget = new ThumbnailTarget(imageView, imageView);
        // The (int) cast narrows the interval; any fractional part or bits beyond int range are
        // lost.
        this.filmstripGrid = new CropTransformation(filmstripInfo.rows(), filmstripInfo.columns(), (int) filmstripInfo.interval(), filmstripInfo.imgWidth(), filmstripInfo.imgHeight());
        // An empty image list issues no requests; the target and crop are still built.
        java.util.List<FilmstripImage> images = filmstripInfo.images();
        // Requests every filmstrip sheet image up front
        for (FilmstripImage filmstripImage : images) {
            this.requestManager.load(filmstripImage.src()).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
        }
    }

    /**
     * Shows the cell of the sheet that holds the thumbnail for the position: each cell covers
     * interval ms from startOffset, a sheet holds rows by columns cells, row after row.
     */
    @Override
    public void loadPreview(long currentPosition, long max) {
        java.util.List<FilmstripImage> images = filmstrip.images();
        int cells = filmstrip.rows() * filmstrip.columns();
        if (images.isEmpty() || cells == 0 || filmstrip.interval() <= 0) return;
        long index = Math.max(0L, currentPosition - filmstrip.startOffset()) / filmstrip.interval();
        // Positions past the last sheet show its last cell.
        int sheet = (int) Math.min(index / cells, images.size() - 1);
        int cell = (int) Math.min(index - (long) sheet * cells, cells - 1);
        filmstripGrid.cacheKeyPart = sheet;
        filmstripGrid.offsetX = (cell % filmstrip.columns()) * filmstrip.imgWidth();
        filmstripGrid.offsetY = (cell / filmstrip.columns()) * filmstrip.imgHeight();
        // The sheet is decoded at its own size, so the cell offsets fall inside it.
        requestManager.load(images.get(sheet).src()).diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(Target.SIZE_ORIGINAL).transform(filmstripGrid).into(thumbnailTarget);
    }
}
