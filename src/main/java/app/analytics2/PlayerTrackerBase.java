/*
 * Holds the analytics tracker for subclasses, plus a mutable active flag that starts false.
 */
package app.analytics2;

public abstract class PlayerTrackerBase {
  public final it.mediaset.lab.sdk.AnalyticsTracker tracker;
  public boolean active = false;

  public PlayerTrackerBase(it.mediaset.lab.sdk.AnalyticsTracker tracker) {
    this.tracker = tracker;
  }
}
