package screensets;

/**
 * The home user screen set of the login kit's config.
 */
public class HomeUserScreenSet extends ScreenSet {

    public HomeUserScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
