/*
 * Abstract ad slot marked as a value type, adding no members.
 */
package app.analytics2;

@annotations.ValueType
public abstract class AnalyticsAdSlotBase extends AnalyticsAdSlot {
}
