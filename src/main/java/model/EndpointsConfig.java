/*
 * Mutable public fields with no constructor logic or validation. Each value, including the two
 * calendar formats, is whatever was assigned, and null until then, so every reader must handle
 * null.
 */
package model;

/**
 * The "endpoints" remote config value: where the app's requests and its editions list are loaded
 * from. A field left out of the config stays null.
 */
public class EndpointsConfig {
    public String endpointUrl;
    public String editionsUrl;
    /** The last-hour news list. */
    public String lastHourUrl;
    /** The services and rubric tabs' feeds. */
    public String servicesUrl;
    public String rubricUrl;
    /** The side menu's items. */
    public String menu;
    /** The calendar box's day URLs: formats taking the yyyyMMdd date (editions, then services). */
    public String calendarEditionsUrl;
    /**
     * Follows the same yyyyMMdd format rule as calendarEditionsUrl.
     */
    public String calendarServicesUrl;
    /** The live page: the live stream's data, which the live screen loads when it has none. */
    public String livePage;
}
