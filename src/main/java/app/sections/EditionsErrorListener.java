package app.sections;

/**
 * On failure the feed data is cleared, so the tabs are not filled.
 */
public final class EditionsErrorListener implements j7.r_2.a_2 {
    public final EditionsFragment owner;

    public EditionsErrorListener(EditionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(j7.w_2 error) {
        // The spinner is not removed here.
        owner.editionsData = null;
    }
}
