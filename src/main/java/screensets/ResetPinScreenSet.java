package screensets;

/**
 * The reset pin screen set of the login kit's config.
 */
public class ResetPinScreenSet extends ScreenSet {

    public ResetPinScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
