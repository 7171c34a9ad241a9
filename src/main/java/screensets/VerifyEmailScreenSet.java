package screensets;

/**
 * The verify email screen set of the login kit's config.
 */
public class VerifyEmailScreenSet extends ScreenSet {

    public VerifyEmailScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
