package screensets;

/**
 * The complete registration screen set of the login kit's config.
 */
public class CompleteRegistrationScreenSet extends ScreenSet {

    public CompleteRegistrationScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
