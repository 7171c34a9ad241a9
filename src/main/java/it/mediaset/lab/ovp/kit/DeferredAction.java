/*
 * Callable whose type picks the work. Type 0 delegates to RTILabOVPKit.onDeferredCall with the kit
 * target. Any other type sets PreflightKitLaunched to true in the preferences for the
 * ForegroundSubscription's context and returns the result of the synchronous commit.
 */
package it.mediaset.lab.ovp.kit;

import java.util.concurrent.Callable;

import foreground.ForegroundSubscription;

import prefs.Preferences2;

/**
 * Shared callable whose behaviour is selected by {@code type}.
 */
public final class DeferredAction implements Callable {

  public final int type;
  public final Object target;

  public DeferredAction(int type, Object target) {

    this.type = type;
    this.target = target;
  }

  @Override
  public final Object call() {

    Object obj = this.target;
    switch (this.type) {
      case 0:
        return RTILabOVPKit.onDeferredCall((RTILabOVPKit) obj);

      default:
        return Preferences2.getInstance(((ForegroundSubscription) obj).context).getPreferences().edit()
                .putBoolean("PreflightKitLaunched", true).commit();
    }
  }
}
