package screensets;

/**
 * The email verified screen set of the login kit's config.
 */
public class EmailVerifiedScreenSet extends ScreenSet {

    public EmailVerifiedScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
