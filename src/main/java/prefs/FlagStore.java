/*
 * A mutable holder for one Boolean flag, read and written through its public field.
 */
package prefs;

/**
 * One stored on/off flag: LanguageStreamMapper's default kind sets it from the emitted value.
 * Null until set.
 */
public final class FlagStore {
    public static final int DEFAULT_VALUE = 0;

    public Boolean enabled;
}
