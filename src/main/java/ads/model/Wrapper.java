/*
 * One wrapper in a chain leading to the final ad, linked through nextWrapper.
 */
package ads.model;

public final class Wrapper {
    public final String adSystem;
    public final String creativeId;
    public Wrapper nextWrapper;
    public final String wrapperId;

    public Wrapper(String wrapperId, String creativeId, String adSystem) {
        this.wrapperId = wrapperId;
        this.creativeId = creativeId;
        this.adSystem = adSystem;
    }

    @Override
    public final String toString() {
        // Follows nextWrapper recursively, printing one line per wrapper in chain order.
        StringBuilder sb = new StringBuilder(" - Id: ");
        sb.append(this.wrapperId);
        sb.append(" CreativeId: ");
        sb.append(this.creativeId);
        sb.append(" AdSystem: ");
        sb.append(this.adSystem);
        if (this.nextWrapper != null) {
            sb.append("\n");
            sb.append(this.nextWrapper.toString());
        }
        return sb.toString();
    }
}
