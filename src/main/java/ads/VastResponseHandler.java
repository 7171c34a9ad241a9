package ads;

import java.util.Collection;
import java.util.Objects;

import ads.model.AdBreak;
import ads.model.TrackingEvent;
import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.log.DebugLog;
import streaming.manifest.DashManifest;
import streaming.manifest.HlsManifest;
import streaming.manifest.Manifest;

/**
 * Applies a loaded manifest to its session while holding the session's lock. The retry delay
 * always becomes the session timeout. An HLS playlist with ads is queued, any cue held back is
 * applied and cleared, and every listener gets onVastLoaded. For DASH, each break with ads is
 * queued; a break with only tracking events has its breakStart and breakEnd sent at once and is
 * not queued; a break with neither is skipped. An HLS playlist with no ads changes only the
 * timeout.
 */
public final class VastResponseHandler implements ResultCallback<Manifest> {
  public final AdBreakController session;

  public VastResponseHandler(AdBreakController session) {
    this.session = session;
  }

  @Override
  public final void onResult(CallbackAdapter adapter) {
    final AdBreakController sessionHandler = session;
    final Manifest streamRequest = (Manifest) adapter.target;
    synchronized (sessionHandler) {
      sessionHandler.timeoutMs = streamRequest.retryDelayMs;
      if (streamRequest.isHls) {
        final HlsManifest streamList = (HlsManifest) streamRequest;
        final AdBreak adBreak = streamList.playlist;
        if (adBreak.ads.size() > 0) {
          sessionHandler.pendingBreaks.add(adBreak);
          DebugLog.log();
          adBreak.getAds().size();
          sessionHandler.pendingBreaks.size();
          // a cue that arrived before the playlist is applied now
          if (sessionHandler.pendingCue != null) {
            DebugLog.log();
            Objects.toString(sessionHandler.pendingCue);
            sessionHandler.onCue(sessionHandler.pendingCue);
            sessionHandler.pendingCue = null;
          }
          final Collection<AdBreakListener> listeners = sessionHandler.getListenersFor("vast");
          for (AdBreakListener listener : listeners) {
            listener.onVastLoaded(streamList);
          }
        }
      } else {
        final DashManifest dashManifest = (DashManifest) streamRequest;
        for (AdBreak adBreak : dashManifest.streams) {
          final boolean hasAds = adBreak.ads.size() > 0;
          final boolean hasTracking = adBreak.trackingEvents.size() > 0;
          if (!hasAds && !hasTracking) {
            DebugLog.log();
            continue;
          }
          // breaks without ads only report their start and end
          if (!hasAds) {
            final TrackingEvent breakStart = adBreak.trackingEvents.get("breakStart");
            // scheduleTracking ignores a null event, so a break missing either key still sends the
            // other.
            sessionHandler.scheduleTracking(breakStart);
            final TrackingEvent breakEnd = adBreak.trackingEvents.get("breakEnd");
            sessionHandler.scheduleTracking(breakEnd);
            continue;
          }
          sessionHandler.pendingBreaks.add(adBreak);
        }
      }
    }
  }

}
