package screensets;

/**
 * The login screen set of the login kit's config.
 */
public class LoginScreenSet extends ScreenSet {

    public LoginScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
