package screensets;

/**
 * The purchase screen set of the login kit's config.
 */
public class PurchaseScreenSet extends ScreenSet {

    public PurchaseScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
