package content;

/**
 * An on-demand video as the player screen shows it: what its share action needs.
 */
public interface VodContent {

    /**
     * The web page of the video, to share; empty or null when it has none.
     */
    String shareUrl();
}
