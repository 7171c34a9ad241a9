/*
 * Declares an empty abstract base type with no members and no behavior.
 */
package app.net.config

abstract class BaseConfig {
}
