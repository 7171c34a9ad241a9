package screensets;

/**
 * One Gigya screen set of the login kit's config: its id and the screen it opens on. Two are
 * equal when both values are.
 */
public abstract class ScreenSet {

    private String screenSetId;
    private String startScreen;

    protected ScreenSet(String screenSetId, String startScreen) {
        this.screenSetId = screenSetId;
        this.startScreen = startScreen;
    }

    public String getScreenSetId() {
        return screenSetId;
    }

    public String getStartScreen() {
        return startScreen;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ScreenSet that = (ScreenSet) o;
        return (screenSetId == null ? that.screenSetId == null : screenSetId.equals(that.screenSetId))
                && (startScreen == null ? that.startScreen == null : startScreen.equals(that.startScreen));
    }

    @Override
    public int hashCode() {
        int h = 1000003 ^ (screenSetId == null ? 0 : screenSetId.hashCode());
        return h * 1000003 ^ (startScreen == null ? 0 : startScreen.hashCode());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{screenSetId=" + screenSetId + ", startScreen=" + startScreen + "}";
    }
}
