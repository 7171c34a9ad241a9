package app.cast;

import java.util.List;

import castimages.MediaTrackItem;
import castmedia.BaseSelector;
import castmedia.SelectorArgs;
import castmodel.CastMetadata;

/**
 * Chooses a cast image by fixed pixel size and defers to the base selector when no exact size
 * match exists.
 */
public final class ThumbnailSelector extends BaseSelector {

    @Override
    public final MediaTrackItem select(CastMetadata metadata, int type) {
        MediaTrackItem selection = null;
        // An empty image list skips the search, so the base selector decides.
        if (metadata.images.size() > 0) {
            List<MediaTrackItem> list = metadata.images;
            // types 0 and 1 take the 704x396 image, type 3 the 264x396 one
            if (type == 0 || type == 1) {
                // The first image with exactly 704x396 wins; any other size, even of the same
                // ratio, is ignored.
                for (MediaTrackItem i : list) {
                    if (i.width == 704 && i.height == 396) {
                        selection = i;
                        break;
                    }
                }
            } else if (type == 3) {
                for (MediaTrackItem i : list) {
                    if (i.width == 264 && i.height == 396) {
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
    public final MediaTrackItem selectArgs(CastMetadata metadata, SelectorArgs requestArgs) {
        MediaTrackItem selection = null;
        if (metadata.images.size() > 0) {
            int type = requestArgs.kind;
            List<MediaTrackItem> list = metadata.images;
            if (type == 0 || type == 1) {
                for (MediaTrackItem i : list) {
                    if (i.width == 704 && i.height == 396) {
                        selection = i;
                        break;
                    }
                }
            } else if (type == 3) {
                for (MediaTrackItem i : list) {
                    if (i.width == 264 && i.height == 396) {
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
