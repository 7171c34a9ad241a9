/*
 * When called, passes the stored login kit and entity params to RTILabLoginKit.callWithContext and
 * returns its result, so that work waits until call runs.
 */
package it.mediaset.lab.login.kit;

import java.util.Map;
import java.util.concurrent.Callable;

public final class HandlerCallable implements Callable {
  public final RTILabLoginKit loginKit;
  public final Map params;

  public HandlerCallable(final RTILabLoginKit loginKit, final EntityParams params) {
    this.loginKit = loginKit;
    this.params = params;
  }

  @Override
  public Object call() {
    return RTILabLoginKit.callWithContext(this.loginKit, this.params);
  }
}
