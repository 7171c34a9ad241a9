package screensets;

/**
 * The edit profile screen set of the login kit's config.
 */
public class EditProfileScreenSet extends ScreenSet {

    public EditProfileScreenSet(String screenSetId, String startScreen) {
        super(screenSetId, startScreen);
    }
}
