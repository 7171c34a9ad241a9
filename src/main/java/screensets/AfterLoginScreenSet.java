package screensets;

/**
 * The after login screen set of the login kit's config.
 */
public class AfterLoginScreenSet extends ScreenSet {

    public AfterLoginScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
