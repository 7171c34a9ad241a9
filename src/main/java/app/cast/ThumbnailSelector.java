/*
 * Picks a Cast image by exact width and height, returning the first list entry whose size matches
 * the request type. When nothing matches, it uses the ImagePicker default. selectArgs reads the
 * type from ImageHints and falls back to this class's select, so both entry points give the same
 * answer.
 */
package app.cast;

import java.util.List;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.MediaMetadata;

public final class ThumbnailSelector extends ImagePicker {

    @Override
    public final WebImage select(MediaMetadata metadata, int type) {
        WebImage selection = null;
        // An empty image list skips the search and goes straight to the fallback. Example: with
        // images of 1280x720 and 704x396, type 1 gets the 704x396 one, while type 2 runs neither
        // loop.
        if (metadata.images.size() > 0) {
            List<WebImage> list = metadata.images;
            // types 0 and 1 take the 704x396 image, type 3 the 264x396 one
            if (type == 0 || type == 1) {
                for (WebImage i : list) {
                    if (i.getWidth() == 704 && i.getHeight() == 396) {
                        selection = i;
                        break;
                    }
                }
            } else if (type == 3) {
                for (WebImage i : list) {
                    if (i.getWidth() == 264 && i.getHeight() == 396) {
                        selection = i;
                        break;
                    }
                }
            }
        }
        // otherwise fallback to other variants
        return selection != null ? selection : super.select(metadata, type);
    }

    @Override
    public final WebImage selectArgs(MediaMetadata metadata, ImageHints requestArgs) {
        WebImage selection = null;
        if (metadata.images.size() > 0) {
            int type = requestArgs.kind;
            List<WebImage> list = metadata.images;
            if (type == 0 || type == 1) {
                for (WebImage i : list) {
                    if (i.getWidth() == 704 && i.getHeight() == 396) {
                        selection = i;
                        break;
                    }
                }
            } else if (type == 3) {
                for (WebImage i : list) {
                    if (i.getWidth() == 264 && i.getHeight() == 396) {
                        selection = i;
                        break;
                    }
                }
            }
        }
        // otherwise fallback to other variants
        return selection != null ? selection : select(metadata, requestArgs.kind);
    }
}
