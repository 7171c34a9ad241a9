/*
 * Keeps the current break and ad of a playback session and turns ad events into tracking requests.
 * Offset checks (trackOffsets), named events (trackEvent and its aliases) and non-linear clicks
 * all end in dispatchTracking, which notifies the registered listeners and schedules a FireTask on
 * this instance's scheduler; FireTask then calls sendTrackingUrls to fill the URL macros and
 * dispatch each request. scheduleTracking takes a shorter route through FireEventTask, with no
 * macro filling. A TrackingEvent's sent flag is the gate they share: dispatchTracking sends only
 * events whose flag is set, and clears it after sending a time-based event.
 */
package ads;

import android.text.TextUtils;

import app.log.DebugLog;
import app.hls.Dispatcher;
import app.hls.ErrorRequest;

import ads.model.Ad;
import ads.model.AdBreak;
import ads.model.LinearCreative;
import ads.model.NonLinearAds;
import ads.model.NonLinearCreative;
import ads.model.TrackingEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the current break and ad and fires their tracking URLs. Player state changes reach the
 * abstract callbacks through BreakObserver.
 */
public abstract class AdListener {

  /**
   * One single-thread executor shared by every instance; ProxyCallback submits response processing
   * to it, so responses are handled one at a time in submission order.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();

  public ScheduledExecutorService scheduler;

  public final ProxyRequestBuilder source;

  /**
   * Every listener here receives every event whose code is non-empty, since getListenersFor does
   * not filter by code.
   */
  public final CopyOnWriteArraySet listeners;

  public final List<AdBreak> pendingBreaks
          = Collections.synchronizedList(new ArrayList<AdBreak>());

  public AdBreak currentBreak;

  public Ad currentAd;

  public String adId;

  public boolean started;

  public int maxAttempts;

  public boolean stopped;

  public int state;

  public int timeoutMs;

  public int errorCode;

  /**
   * Set while the player is buffering (suspend) until playback continues (clearPause).
   */
  public boolean paused;

  /**
   * Set between the start and the end of a break, so each is tracked once.
   */
  public boolean inBreak;

  /**
   * Carries a label, which ProxyHandle uses as its url, and a url that setState checks when
   * deciding whether to replace the error code.
   */
  public static final class ProxyRequestBuilder {
    public String url;
    public final String label;

    public ProxyRequestBuilder(String label) {
      this.label = label;
    }
  }

  {
    // Defaults for each instance: three attempts, state 3, a 6000 ms timeout and no error code.
    scheduler = Executors.newSingleThreadScheduledExecutor();
    listeners = new CopyOnWriteArraySet();
    maxAttempts = 3;
    stopped = false;
    state = 3;
    timeoutMs = 6000;
    errorCode = 0;
  }

  public AdListener(ProxyRequestBuilder source) {
    DebugLog.log();
    this.source = source;
  }

  public abstract void clearPause();

  public abstract void resume();

  public abstract void pause();

  public abstract void stop();

  public abstract void suspend();

  /**
   * Rescans every entry of the ad's timedEvents on each call, so an entry whose offset has passed
   * is found again on later calls; an event already sent is skipped only because dispatchTracking
   * clears its sent flag.
   */
  public final void trackOffsets(long positionMs) {
    Ad ad = currentAd;
    if (ad != null && ad.valid) {
      DebugLog.log();
      Map<Integer, String> map = Collections.unmodifiableMap(ad.timedEvents);
      for (Map.Entry<Integer, String> entry : map.entrySet()) {
        // events are fired slightly ahead of their offset
        if (positionMs + 10 >= entry.getKey()) {
          String eventType = entry.getValue();
          List<TrackingEvent> events = new ArrayList<>();
          boolean timeBased = TrackingEvent.isTrackingEvent(eventType);
          LinearCreative linear = ad.linear;
          TrackingEvent event;
          // Time-based names are looked up in timeBasedEvents and other names in trackingEvents,
          // so each entry yields at most one event.
          if (timeBased) {
            event = linear.timeBasedEvents.get(eventType);
          } else {
            event = linear.trackingEvents.get(eventType);
          }
          if (event != null) {
            events.add(event);
          }
          NonLinearAds nonLinear = ad.nonLinear;
          nonLinear.validateCreatives();
          List<TrackingEvent> validEvents = Collections.unmodifiableList(events);
          DebugLog.log();
          String eventName = entry.getValue();
          validEvents.size();
          Iterator<TrackingEvent> it = validEvents.iterator();
          while (it.hasNext()) {
            dispatchTracking(currentAd, it.next());
          }
        }
      }
    }
  }

  /**
   * The listener must be an AdBreakController, since it is cast to one. For each URL of a typed
   * event, fills the [ASSETURI], [CACHEBUSTING], [CONTENTPLAYHEAD] and [YO:ACTUAL_DURATION] macros
   * and dispatches the result; empty URLs are skipped.
   */
  public static void sendTrackingUrls(AdListener listener,
          Ad ad, int playhead, TrackingEvent trackingEvent) {
    if (ad == null || trackingEvent == null) {
      return;
    }
    DebugLog.log();
    for (String url : trackingEvent.getUrls()) {
      AdBreakController controller = (AdBreakController) listener;
      String contentPlayhead = "00:00:00";
      if (!TextUtils.isEmpty(trackingEvent.type) && !TextUtils.isEmpty(url)) {
        String assetUri = ad.linear.assetUri;
        try {
          assetUri = URLEncoder.encode(assetUri, "UTF-8");
          // If encoding throws, assetUri keeps its raw value and the playhead stays "00:00:00".
          contentPlayhead = URLEncoder.encode("00:00:00", "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // A fresh cache-buster per URL, between 10000000 and 109999999.
        String cb = Integer.toString(new Random().nextInt(100000000) + 10000000);
        long ms = playhead;
        long ss = (ms / 1000) % 60;
        long mm = (ms / (60 * 1000)) % 60;
        long hh = (ms / (60 * 60 * 1000)) % 24;
        ms = ms % 1000;
        // For example, playhead 3723456 ms gives 01:02:03:456; hours wrap at 24.
        String actualDuration2 = String.format("%02d:%02d:%02d:%03d", hh, mm, ss, ms);
        String urlEdit = url.replace("[ASSETURI]", assetUri);
        urlEdit = urlEdit.replace("[CACHEBUSTING]", cb);
        urlEdit = urlEdit.replace("[CONTENTPLAYHEAD]", contentPlayhead);
        urlEdit = urlEdit.replace("[YO:ACTUAL_DURATION]", actualDuration2);
        DebugLog.log();
        controller.source.getClass();
        listener.source.getClass();
        Dispatcher.dispatch(new ErrorRequest(urlEdit, null), null);
      }
    }
  }

  /**
   * Click tracking builds a new event from the linear creative's click-tracking URLs, and is sent
   * only if that list is non-empty; any other name must already exist in the linear creative's
   * trackingEvents, otherwise nothing is sent.
   */
  public final void trackEvent(String trackingEventName) {
    Ad ad = currentAd;
    if (ad != null && !TextUtils.isEmpty(trackingEventName)) {
      TrackingEvent trackingEvent = null;
      String clickTracking = "ClickTracking";
      if (trackingEventName.equals(clickTracking)) {
        List<String> clickTrackings = ad.linear.clicks.clickTracking;
        if (!clickTrackings.isEmpty()) {
          String altId = ad.altId;
          trackingEvent = new TrackingEvent(trackingEventName, altId, clickTrackings);
          // armed, since dispatchTracking drops an event whose sent flag is false
          trackingEvent.sent = true;
        }
      } else {
        trackingEvent = ad.linear.trackingEvents.get(trackingEventName);
      }
      if (trackingEvent != null) {
        dispatchTracking(ad, trackingEvent);
      }
    }
  }

  /** The name the kit's mute step calls {@link #trackEvent(String)} by. */
  public final void notifyEvent(String trackingEventName) {
    trackEvent(trackingEventName);
  }

  /** The name the kit's ad-click step calls {@link #trackEvent(String)} by. */
  public final void track(String trackingEventName) {
    trackEvent(trackingEventName);
  }

  /**
   * Only a click is tracked, and only for the first creative, using its click-tracking URLs; any
   * other event type only runs validateCreatives and sends nothing.
   */
  public final void trackNonLinearEvent(String eventType) {
    Ad ad = currentAd;
    if (ad != null && !TextUtils.isEmpty(eventType)) {
      String clickTracking = "NonLinearClickTracking";
      NonLinearAds nonLinear = ad.nonLinear;
      if (eventType.equals(clickTracking)) {
        // the first creative's click-through; without one the click is not tracked
        String lastClickThrough = nonLinear.creatives.isEmpty() ? null : nonLinear.creatives.get(0).clicks.clickThrough;
        if (!TextUtils.isEmpty(lastClickThrough)) {
          Iterator it = nonLinear.creatives.iterator();
          if (it.hasNext()) {
            NonLinearCreative nonLinearAd = (NonLinearCreative) it.next();
            String creativeUrl = nonLinearAd.clicks.clickThrough;
            TrackingEvent clickEvent = new TrackingEvent(eventType, creativeUrl, nonLinearAd.clicks.clickTracking);
            // armed, as for linear clicks
            clickEvent.sent = true;
            dispatchTracking(ad, clickEvent);
          }
        }
      } else {
        nonLinear.validateCreatives();
      }
    }
  }

  /**
   * When the state is not 1 and source.url is non-empty, state 2 replaces the error code with -12;
   * setState(2, -10) thus leaves -12, or -10 if source.url is empty.
   */
  public final void setState(int state, int errCode) {
    this.state = state;
    this.errorCode = errCode;
    if (state != 1 && !TextUtils.isEmpty(source.url)) {
      DebugLog.log();
      if (this.state == 2) {
        this.errorCode = -12;
      }
    }
  }

  /**
   * Synchronized, so callers read the break that the synchronized tracking methods see.
   */
  public final synchronized AdBreak getCurrentBreak() {
    return currentBreak;
  }

  public final synchronized Ad getCurrentAd() {
    return currentAd;
  }

  /**
   * Schedules a FireEventTask with no delay and then clears sent, so dispatchTracking later drops
   * this same event. This instance must be an AdBreakController, since it is cast to one.
   */
  public final synchronized void scheduleTracking(TrackingEvent group) {
    if (group != null) {
      scheduler.schedule(new FireEventTask((AdBreakController) this, group),
              0, TimeUnit.MILLISECONDS);
      group.sent = false;
    }
  }

  /**
   * Requires a current break, whose duration is read and handed to FireTask as the playhead.
   * Filler ads and unsent events are dropped. Each listener's onEvent is called once for each URL
   * of the event, before the send is scheduled.
   */
  public final synchronized void dispatchTracking(Ad ad, TrackingEvent trackingEvent) {
    if (scheduler == null || ad == null || trackingEvent == null) {
      return;
    }
    if (ad.filler) {
      return;
    }
    if (!trackingEvent.sent) {
      DebugLog.log();
      return;
    }
    String type = trackingEvent.type;
    final Collection<AdBreakListener> listeners = getListenersFor(type);
    for (final AdBreakListener listener : listeners) {
      for (String eventUrl : trackingEvent.getUrls()) {
        DebugLog.log();
        listener.onEvent(ad, type);
      }
    }
    DebugLog.log();
    trackingEvent.getUrls().size();
    final Ad finalAd = new Ad(ad);
    final int duration = getCurrentBreak().duration;
    scheduler.schedule(new FireTask(this, finalAd, duration, trackingEvent),
            0, TimeUnit.MILLISECONDS);
    // time-based events fire only once
    if (TrackingEvent.isTrackingEvent(trackingEvent.type)) {
      trackingEvent.sent = false;
      DebugLog.log();
    }
  }

  /**
   * An empty code gets an empty list; any other code gets the full listener set.
   */
  public final Collection<AdBreakListener> getListenersFor(String eventCode) {
    if (TextUtils.isEmpty(eventCode)) {
      return Collections.EMPTY_LIST;
    }
    return listeners;
  }
}
