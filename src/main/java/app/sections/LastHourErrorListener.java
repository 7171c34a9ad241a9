package app.sections;

/**
 * On failure the data is cleared so the next pull fetches again.
 */
public final class LastHourErrorListener implements j7.r_2.a_2 {
    public final LastHourFragment owner;

    public LastHourErrorListener(LastHourFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(j7.w_2 error) {
        owner.lastHourData = null;
        // The spinner is not removed here.
        owner.stopRefreshing();
    }
}
