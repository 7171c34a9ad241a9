package app.sections;

/**
 * On failure the data is cleared so the next pull fetches again.
 */
public final class HomeErrorListener implements j7.r_2.a_2 {
    public final HomeFragment owner;

    public HomeErrorListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(j7.w_2 error) {
        owner.homeData = null;
        // Ends the pull; the first-load spinner is not removed here.
        owner.stopRefreshing();
    }
}
