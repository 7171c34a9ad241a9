/*
 * An immutable holder of an icon resource id, a title and a description for one dialog row, with
 * no equality or checks of its own.
 */
package it.mediaset.archetype.videoplayer.view.model;

/**
 * One row of the remote devices dialog: the device's icon, its name and its id.
 */
public class RowItem {
    /**
     * SecondScreenAdapter treats a value of 0 or less as no icon.
     */
    private final int imageId;
    private final String title;
    private final String description;

    public RowItem(int imageId, String title, String description) {
        this.imageId = imageId;
        this.title = title;
        this.description = description;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
