/*
 * Four kinds of analytics record: action, event, view and error.
 */
package app.analytics2;

public enum AnalyticsEventType {
   ACTION,
   EVENT,
   VIEW,
   ERROR;
}
