package streaming.manifest;

/**
 * Plain holder; name starts null and count at zero.
 */
public final class Tag2 {
    public String name;
    public int count;

    public Tag2() {
    }
}
