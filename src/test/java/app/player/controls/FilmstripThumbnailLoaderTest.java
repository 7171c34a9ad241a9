/*
 * Checks how FilmstripThumbnailLoader maps a playback position to a sheet and a pixel offset
 * inside that sheet's grid, reading the result from its filmstripGrid. The fixture gives six cells
 * per sheet. The asserts bear out that the thumbnail index is the position divided by the
 * interval, and the sheet is that index divided by six. The cell's column and row then give the
 * offsets in multiples of the cell width and height.
 */
package app.player.controls;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import it.mediaset.lab.player.kit.FilmstripImage;
import it.mediaset.lab.player.kit.internal.FilmstripInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The seek-bar preview of an on-demand video picks the sheet and the cell of the position. */
@RunWith(RobolectricTestRunner.class)
public class FilmstripThumbnailLoaderTest {

    private static FilmstripImage image(final String src) {
        return new FilmstripImage() {
            @Override public String id() { return src; }
            @Override public String src() { return src; }
        };
    }

    /** Two sheets of 2 rows by 3 columns of 160x90 cells, one cell each 10 s. */
    private static FilmstripInfo strip() {
        final List<FilmstripImage> sheets = Arrays.asList(image("s0.jpg"), image("s1.jpg"));
        return new FilmstripInfo() {
            @Override public List<FilmstripImage> images() { return sheets; }
            @Override public int imgWidth() { return 160; }
            @Override public int imgHeight() { return 90; }
            @Override public int columns() { return 3; }
            @Override public int rows() { return 2; }
            @Override public long interval() { return 10000L; }
            @Override public long startOffset() { return 0L; }
        };
    }

    @Test
    public void positionSelectsSheetAndCellOfTheGrid() {
        FilmstripThumbnailLoader loader = new FilmstripThumbnailLoader(
                new ImageView(RuntimeEnvironment.getApplication()), strip());

        // 75 s is thumbnail 7: the second sheet, its second cell (first row, second column).
        loader.loadPreview(75000L, 120000L);
        // 7 / 6 = 1 picks the second sheet. Cell 7 % 6 = 1 is row 0, column 1, so x = 160 and y =
        // 0.
        assertEquals(1, loader.filmstripGrid.cacheKeyPart);
        assertEquals(160, loader.filmstripGrid.offsetX);
        assertEquals(0, loader.filmstripGrid.offsetY);

        // 45 s is thumbnail 4 of the first sheet: second row, second column.
        loader.loadPreview(45000L, 120000L);
        // Cell 4 is row 4 / 3 = 1 and column 4 % 3 = 1, giving x = 160 and y = 90.
        assertEquals(0, loader.filmstripGrid.cacheKeyPart);
        assertEquals(160, loader.filmstripGrid.offsetX);
        assertEquals(90, loader.filmstripGrid.offsetY);
    }

    @Test
    public void positionPastTheLastSheetShowsItsLastCell() {
        FilmstripThumbnailLoader loader = new FilmstripThumbnailLoader(
                new ImageView(RuntimeEnvironment.getApplication()), strip());

        loader.loadPreview(1000000L, 1000000L);
        // 1,000,000 ms would be thumbnail 100. It is held to the last cell, row 1 and column 2, so
        // x = 2 × 160 = 320 and y = 90.
        assertEquals(1, loader.filmstripGrid.cacheKeyPart);
        assertEquals(320, loader.filmstripGrid.offsetX);
        assertEquals(90, loader.filmstripGrid.offsetY);
    }
}
