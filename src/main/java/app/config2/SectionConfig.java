/*
 * One untyped public field with no default, so it is null until something sets it.
 */
package app.config2;

/** A section's remote config entry as the player kit reads it: the configured value. */
public class SectionConfig {
    public Object value;
}
