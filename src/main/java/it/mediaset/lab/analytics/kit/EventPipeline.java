/*
 * Maps the value a tracker's event stream produces into the Completable that sends one event,
 * choosing the path by kind.
 */
package it.mediaset.lab.analytics.kit;

import android.util.Pair;

import com.welredor.android.EventProperties;

import analytics.SdkAnalyticsTracker;
import analytics.TrackingTask;
import app.analytics.UserInfo;
import app.analytics2.AnalyticsEventData;
import app.background.TrackEventAction;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * Kind 0 turns EventProperties into a Welredor track call. Any other kind expects an
 * SdkAnalyticsTracker and a value made of nested Pairs.
 */
public final class EventPipeline implements Function {
  public final int kind;
  public final AnalyticsTracker tracker;
  public final AnalyticsEventData event;

  public EventPipeline(AnalyticsTracker tracker, AnalyticsEventData event, int kind) {
    this.kind = kind;
    this.tracker = tracker;
    this.event = event;
  }

  @Override
  public final Object apply(Object value) {
    switch(this.kind) {
      case 0: {
        WelredorTracker welredorTracker = (WelredorTracker) this.tracker;
        EventProperties properties = (EventProperties) value;
        TrackEventAction action = new TrackEventAction(welredorTracker, this.event, properties, 1);
        // fromAction defers the track call until subscription; an error is handed to
        // TrackerErrorFunction, which supplies the Completable to continue with.
        return Completable.fromAction(action).onErrorResumeNext(new TrackerErrorFunction(0, welredorTracker));
      }
      default: {
        SdkAnalyticsTracker sdkTracker = (SdkAnalyticsTracker) this.tracker;
        // Expected layout: Pair(Pair(a, b), Pair(AuthResponse, String)); an absent auth response
        // gives a null user.
        Pair pair = (Pair) value;
        UserInfo userInfo = (UserInfo) ((AuthResponse) ((Pair) pair.second).first).orElse(null);
        String userValue = (String) ((Pair) pair.second).second;
        Pair firstPair = (Pair) pair.first;
        String firstSecond = (String) firstPair.second;
        String firstFirst = (String) firstPair.first;
        // The inner pair's second value is passed before its first, so changing the pair layout
        // means changing this order too.
        TrackingTask task = new TrackingTask(sdkTracker, this.event, userInfo, userValue, firstSecond, firstFirst);
        return Completable.fromRunnable(task);
      }
    }
  }
}
