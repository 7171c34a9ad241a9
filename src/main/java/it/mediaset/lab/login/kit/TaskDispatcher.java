package it.mediaset.lab.login.kit;

import android.view.View;

import analyticsbridge.AnalyticsBridge;
import analyticsbridge.Registration;
import analyticsproxy.AnalyticsEventListener;
import analyticsproxy.AnalyticsProxy;

import com.google.android.gms.internal.ads.ts0;
import com.uber.rxdogtag.e_2;
import com.uber.rxdogtag.l_2;

import deferred.DeferredValue;
import deferred.LazyProvider;

import eventhandling.EventHandler;

import eventlogging.HandlerEventReceiver;
import eventlogging.TimedEventLogger;

import feedmappers.ProgramInfoFunction;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.BingeController;
import it.mediaset.lab.player.kit.ChannelSource;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import it.mediaset.lab.player.kit.IndexedCallable;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaResult;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerSyncManager;
import it.mediaset.lab.player.kit.PlayerSyncState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.SimplePlayerSyncState;
import it.mediaset.lab.sdk.FeedHandler;
import it.mediaset.lab.sdk.HttpException;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.StateSaveAction;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import listeners.ListenerRegistry;

import media.MediaEntry;
import media.PlaybackEngine;
import media.PlaybackFailure;

import mediaerrors.ErrorHandler;
import mediaerrors.RootCauseException;

import playback.PlaybackController;
import playback.PlaybackInfo;
import playback.TrackRegistry;
import playback.TrackSelectionHelper;
import playback.TrackSnapshot;
import playback.TrackSource;

import session.SessionInfo;

import tasks.IndexedTask;

import tracks.TrackFilter;

import transforms.IndexedTransform;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * One class serves many callback roles; kind picks the branch and payload's runtime type must
 * match that branch, or the cast throws ClassCastException.
 */
public final class TaskDispatcher
    implements Function,
        ListenerRegistry.Event,
        TrackSelectionHelper.Factory,
        DeferredValue.AvailabilityHandler,
        l_2.c_2,
        IEventListener,
        Predicate {
  public final int kind;
  public final Object payload;

  public TaskDispatcher(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  /**
   * Registers under "clx" first and falls back to "crash"; if both return null nothing is wired.
   */
  @Override
  public void onAvailable(LazyProvider provider) {
    final AnalyticsProxy proxy = (AnalyticsProxy) this.payload;
    final AnalyticsBridge bridge = (AnalyticsBridge) provider.get();
    final ts0 originLogger = new ts0(2, bridge);
    AnalyticsEventListener listener = new AnalyticsEventListener();
    Registration registration = bridge.register("clx", listener);

    if ((registration == null ? bridge.register("crash", listener) : registration) != null) {
      final HandlerEventReceiver receiver = new HandlerEventReceiver();
      final TimedEventLogger logger = new TimedEventLogger(originLogger, TimeUnit.MILLISECONDS);

      // Locked on the proxy so its receiver and logger are swapped together with the listener's.
      synchronized (proxy) {
        Iterator iterator = proxy.handlers.iterator();
        // Each handler overwrites the previous one, so only the last handler in the list stays on
        // the receiver.
        while (iterator.hasNext()) {
          receiver.handler = (EventHandler) iterator.next();
        }
        listener.receiver = receiver;
        listener.logger = logger;
        proxy.receiver = receiver;
        proxy.logger = logger;
      }
    }
  }

  /**
   * Forwards the error together with the origin throwable stored on the observer, tagged
   * "onError".
   */
  @Override
  public void accept(final Object value) {
    e_2 observer = (e_2) this.payload;
    Throwable error = (Throwable) value;
    Throwable origin = observer.a;
    l_2.b(observer.b, origin, error, "onError");
  }

  @Override
  public Object apply(final Object value) {
    String missingToken = null;
    boolean matched = true;
    return switch (this.kind) {
      case 0 -> RTILabLoginKit.handleSdkResult((RTILabLoginKit) this.payload, (SdkResult) value);
      // With no playback request this emits an empty Optional; otherwise it uses the request's
      // programInfo or fetches it by guid, and k(empty) falls back to the empty Optional.
      case 1 -> {
        BingeController controller = (BingeController) this.payload;
        MediaItem2 item = (MediaItem2) value;
        int instanceCount = BingeController.instanceCount;
        PlaybackRequest request = item.playbackRequest;
        AuthResponse empty = AuthResponse.EMPTY;
        Single single;
        if (request == null) {
          single = Single.just(empty);
        } else {
          ProgramPlayRequest programRequest = (ProgramPlayRequest) request;
          ProgramInfo programInfo = programRequest.programInfo;
          Single programSingle;
          if (programInfo != null) {
            IndexedCallable callable = new IndexedCallable(0, programInfo);
            programSingle = Single.fromCallable(callable);
          } else {
            FeedHandler feedHandler = controller.feedHandler;
            // Without a feed handler the guid cannot be resolved, so the chain fails with an
            // explicit error.
            if (feedHandler == null) {
              programSingle = Single.error(new Exception("Unable to fetch programInfo: feed handler not available"));
            } else {
              programSingle = feedHandler.getProgramByGuid(programRequest.guid);
            }
          }
          ProgramInfoFunction programMapper = new ProgramInfoFunction(1, controller, item);
          Single flatMapped = programSingle.flatMap(programMapper);
          IndexedTransform transform = new IndexedTransform(2);
          single = flatMapped.map(transform).onErrorReturnItem(empty);
        }
        yield single;
      }
      // Copies the request with the current backend token, or null when there is no token data,
      // and stamps the time in milliseconds.
      case 2 -> {
        PlaybackRequest request = (PlaybackRequest) this.payload;
        TokenState state = (TokenState) value;
        PlaybackRequest.Builder builder = request.toBuilder();
        builder.beToken = state.tokenData() != null ? state.tokenData().beToken() : missingToken;
        builder.tokenTimestamp = System.currentTimeMillis();
        yield builder.build();
      }
      // Passes "impressionMidpoint" only when active; "prerollsEnded" passes unless SMIL is
      // already loaded, and other types never pass.
      case 3 -> {
        PlayerSyncManager syncManager = (PlayerSyncManager) this.payload;
        MediaResult event = (MediaResult) value;
        String type = event.type();
        if (!type.equals("prerollsEnded")) {
          if (type.equals("impressionMidpoint")) {
            matched = event.isActive();
          } else {
            matched = false;
          }
        } else {
          // Marks ads as completed once, keeping SMIL and player status, and does not re-emit if
          // already completed.
          PlayerSyncState state = syncManager.syncStates.getValue();
          if (state != null && !state.adsState().equalsIgnoreCase("adsCompleted")) {
            io.reactivex.subjects.BehaviorSubject<PlayerSyncState> states = syncManager.syncStates;
            String smilState = state.smilState();
            String playerStatus = state.playerStatus();
            states.onNext(new SimplePlayerSyncState(smilState, "adsCompleted", playerStatus));
          }
          if (state != null && state.smilState().equalsIgnoreCase("smilLoaded")) {
            matched = false;
          }
        }
        yield matched;
      }
      // A 404 is treated as recoverable and keeps the current state; any other error is
      // re-emitted.
      case 4 -> {
        PlayerState playerState = (PlayerState) this.payload;
        Throwable error = (Throwable) value;
        String tag = PlayerView.TAG;
        yield error instanceof HttpException && ((HttpException) error).statusCode.intValue() == 404
            ? Single.just(playerState) : Single.error(error);
      }
      case 5 -> {
        TrackFilter filter = (TrackFilter) this.payload;
        AuthResponse optional = (AuthResponse) value;
        yield filter.select((String) optional.orElse(null), "audio");
      }
      // Assumes the Optional holds a value, since get() is called without a check; it saves the
      // state, then runs the follow-up task.
      default -> {
        AuthManager authManager = (AuthManager) this.payload;
        AuthResponse optional = (AuthResponse) value;
        int instanceCount = AuthManager.instanceCount;
        TokenState state = (TokenState) optional.get();
        Completable saved = authManager.stateStore.save(state)
            .doOnComplete(new StateSaveAction(authManager, optional));
        IndexedTask task = new IndexedTask(4, authManager, optional);
        yield saved.onErrorComplete(task);
      }
    };
  }

  @Override
  public Object create(TrackSource source, TrackRegistry.Entry entry, int index) {
    MediaEntry mediaEntry = (MediaEntry) this.payload;
    int instanceCount = TrackSelectionHelper.instanceCount;
    return source.withEntries(entry, com.google.common.collect.u_2.L(mediaEntry));
  }

  @Override
  public void invoke(final Object listener) {
    switch (this.kind) {
      case 0: {
        SessionInfo sessionInfo = (SessionInfo) this.payload;
        ((PlaybackEngine.Listener) listener).onSessionUpdate(sessionInfo.state);
        break;
      }
      case 1: {
        TrackSnapshot trackSnapshot = (TrackSnapshot) this.payload;
        ((PlaybackEngine.Listener) listener).onTrackSnapshot(trackSnapshot.tracks);
        break;
      }
      case 2: {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.payload;
        ((PlaybackEngine.Listener) listener).onMetadataUpdate(playbackInfo.metadata);
        break;
      }
      default: {
        PlaybackController.Snapshot snapshot = (PlaybackController.Snapshot) this.payload;
        ((PlaybackEngine.Listener) listener).onMetadataUpdate(snapshot.metadata);
      }
    }
  }

  /**
   * The manager handles the event first; the slot is then looked up by its custom id from the
   * event data.
   */
  @Override
  public void run(IEvent iEvent) {
    FreeWheelAdManager fw = (FreeWheelAdManager) this.payload;
      fw.handleAdEvent(iEvent);
    String slotId = (String) iEvent.getData().get(fw.constants.INFO_KEY_SLOT_CUSTOM_ID());
    IAdContext adContext = fw.adContext;
    if (adContext != null) {
      ISlot slotById = adContext.getSlotByCustomId(slotId);
      if (slotById == null) {
        return;
      }
      // Pre- and post-rolls clear the slot and chain to the next one; a midroll hides the ad
      // container and resumes timers.
      if (slotById.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL) {
        fw.currentSlot = null;
        fw.playNextPreroll();
      } else if (slotById.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL) {
        fw.currentSlot = null;
        fw.playNextPostroll();
      } else if (slotById.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL) {
        fw.updateTimers();
        View adContainer = fw.adContainer;
        if (adContainer != null) {
          adContainer.setVisibility(View.GONE);
        }
        fw.currentSlot = null;
      }
    }
  }

  @Override
  public boolean test(final Object value) {
    boolean matched = true;
    return switch (this.kind) {
      // Passes when the player status is "error", or when ads are completed, SMIL is loaded and
      // the player is ready.
      case 8 -> {
        PlayerSyncManager syncManager = (PlayerSyncManager) this.payload;
        PlayerSyncState state = (PlayerSyncState) value;
        yield !state.playerStatus().equalsIgnoreCase("error") && (!state.adsState().equalsIgnoreCase("adsCompleted")
            || !state.smilState().equalsIgnoreCase("smilLoaded") || !state.playerStatus().equalsIgnoreCase("ready"))
            ? false : matched;
      }
      // Passes only for errorType 2 whose cause chain is PlaybackFailure, then HandlerException,
      // then RootCauseException, while a channel source is playing.
      default -> {
        PlayerView playerView = (PlayerView) this.payload;
        PlayerException exception = (PlayerException) value;
        String tag = PlayerView.TAG;
        if (exception.errorType == 2) {
          Throwable cause = exception.getCause();
          if ((cause instanceof PlaybackFailure && cause.getCause() instanceof ErrorHandler.HandlerException
              && cause.getCause().getCause() instanceof RootCauseException ? 1 : 0) != 0) {
            PlayerState playerState = playerView.playerState;
            if (playerState != null && playerState.source() instanceof ChannelSource) {
              yield matched;
            }
          }
        }
        yield false;
      }
    };
  }
}
