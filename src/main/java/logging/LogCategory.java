/*
 * An enum with a single constant, so every message carries the same category.
 */
package logging;

/**
 * The kind of a log message; Logging.Logger writes DEVELOPER_ERRORS as warnings.
 */
public enum LogCategory {
    DEVELOPER_ERRORS
}
