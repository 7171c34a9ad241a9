/*
 * Tests ThumbnailSelector against metadata holding three web images: 1280x720, 704x396 and
 * 264x396. Each assertion checks by identity which image is returned for a given type or set of
 * image hints. The larger image is listed first, so an exact-size match is told apart from a
 * first-image fallback.
 */
package app.cast;

import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cast notification and dialogs get the image of the exact size their use asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailSelectorTest {
    private final WebImage other = new WebImage(Uri.parse("https://images.invalid/other"), 1280, 720);
    private final WebImage horizontal = new WebImage(Uri.parse("https://images.invalid/h"), 704, 396);
    private final WebImage vertical = new WebImage(Uri.parse("https://images.invalid/v"), 264, 396);

    private MediaMetadata metadata() {
        MediaMetadata metadata = new MediaMetadata(1);
        metadata.images.add(other);
        metadata.images.add(horizontal);
        metadata.images.add(vertical);
        return metadata;
    }

    @Test
    public void picksTheSizeOfEachUse() {
        ThumbnailSelector selector = new ThumbnailSelector();

        // Type 0 and hints of type 1 both give the 704x396 image, and hints of type 3 give the
        // 264x396 one, even though another image comes first.
        assertSame(horizontal, selector.select(metadata(), 0));
        assertSame(horizontal, selector.selectArgs(metadata(), new ImageHints(1)));
        assertSame(vertical, selector.selectArgs(metadata(), new ImageHints(3)));
    }

    @Test
    public void fallsBackToTheFirstImageWithoutAnExactSize() {
        MediaMetadata metadata = new MediaMetadata(1);
        metadata.images.add(other);

        assertSame(other, new ThumbnailSelector().select(metadata, 0));
        // With the full list, type 2 matches no exact size, so the first image is returned.
        assertSame(other, new ThumbnailSelector().select(metadata(), 2));
    }
}
