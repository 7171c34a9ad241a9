package screensets;

/**
 * The select persona screen set of the login kit's config.
 */
public class SelectPersonaScreenSet extends ScreenSet {

    public SelectPersonaScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
