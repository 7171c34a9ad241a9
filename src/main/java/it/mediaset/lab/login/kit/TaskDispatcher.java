/*
 * Works as a Function, a Predicate or a FreeWheel event listener, with behaviour chosen by kind
 * and payload. As a Function it maps login SDK results, binge items, playback requests, ad sync
 * events, 404 errors, cast audio tracks and token saves. As a Predicate it filters player sync
 * states and DRM key-expiry errors. As a listener it moves the ad manager on to the next slot
 * after an ad event. Each branch casts payload, so payload must have the type that its kind
 * expects.
 */
package it.mediaset.lab.login.kit;

import android.view.View;

import app.config.ResultMapper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import app.cast.CastPlayerController;

import it.mediaset.lab.player.kit.BingeController;
import it.mediaset.lab.player.kit.MediaPlayRequest;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import it.mediaset.lab.player.kit.IndexedCallable;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaResult;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlaybackSessionState;
import it.mediaset.lab.player.kit.PlayerSyncState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.SyncState;
import it.mediaset.lab.sdk.ApiException;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.FeedRepository;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.StateSaveAction;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.model.SdkResult;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.KeysExpiredException;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

public final class TaskDispatcher
    implements Function,
        IEventListener,
        Predicate {
  public final int kind;
  public final Object payload;

  public TaskDispatcher(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  public void onAvailable(Object provider) {
    // The Crashlytics analytics connector's own deferred handler; that SDK is not served.
    throw new UnsupportedOperationException("AnalyticsBridge.register");
  }

  public void accept(final Object value) {
    // rxdogtag's own observer step (its origin throwable is held in its internals).
    throw new UnsupportedOperationException("RxDogTag.reportError");
  }

  @Override
  public Object apply(final Object value) {
    // missingToken stays null; case 2 uses it as the token when the state has no token data.
    String missingToken = null;
    // matched starts true and only case 3 lowers it, so an event that no rule rejects yields true.
    boolean matched = true;
    return switch (this.kind) {
      case 0 -> RTILabLoginKit.handleSdkResult((RTILabLoginKit) this.payload, (SdkResult) value);
      // Turns a binge item into a Single of AuthResponse, which holds the program result mapped by
      // ResultMapper kind 1, or is empty.
      case 1 -> {
        BingeController controller = (BingeController) this.payload;
        MediaItem2 item = (MediaItem2) value;
        int instanceCount = BingeController.STATE_IDLE;
        PlaybackRequest request = item.streamInfo;
        AuthResponse empty = AuthResponse.EMPTY;
        Single single;
        // An item with no stream info yields the empty response instead of an error.
        if (request == null) {
          single = Single.just(empty);
        } else {
          // The cast requires the stream request to be a ProgramPlayRequest; any other type throws
          // ClassCastException inside apply, before any Single exists.
          ProgramPlayRequest programRequest = (ProgramPlayRequest) request;
          ProgramInfo programInfo = programRequest.programInfo;
          Single programSingle;
          // Program info already on the request is used directly; otherwise it is fetched by
          // program id from the controller's binge repository.
          if (programInfo != null) {
            IndexedCallable callable = new IndexedCallable(0, programInfo);
            programSingle = Single.fromCallable(callable);
          } else {
            FeedRepository feedHandler = controller.bingeRepository;
            if (feedHandler == null) {
              // A missing repository becomes an error Single, which onErrorReturnItem below turns
              // into the empty response.
              programSingle = Single.error(new Exception("Unable to fetch programInfo: feed handler not available"));
            } else {
              programSingle = feedHandler.getProgramByGuid(programRequest.programId);
            }
          }
          // The program info becomes the item's BingeInfo (app.config.ResultMapper kind 1).
          ResultMapper programMapper = new ResultMapper(1, controller, item);
          Single flatMapped = programSingle.flatMap(programMapper);
          // With onErrorReturnItem, fetch errors, mapping errors and a missing repository all end
          // as AuthResponse.EMPTY, so this Single never fails.
          single = flatMapped.map(AuthResponse::of).onErrorReturnItem(empty);
        }
        yield single;
      }
      // Copies the payload request, setting the backend token from the new token state, or null
      // when that state has no token data, and stamping the current wall-clock time in
      // milliseconds.
      case 2 -> {
        PlaybackRequest request = (PlaybackRequest) this.payload;
        TokenState state = (TokenState) value;
        PlaybackRequest.Builder builder = request.toBuilder();
        builder.beToken = state.tokenData() != null ? state.tokenData().beToken() : missingToken;
        builder.tokenTimestamp = System.currentTimeMillis();
        yield builder.build();
      }
      // Yields a Boolean. An impressionMidpoint event passes only if it is active, and any type
      // other than prerollsEnded or impressionMidpoint is rejected. prerollsEnded marks ads as
      // completed in the sync state and passes unless smil is already loaded.
      case 3 -> {
        PlaybackSessionState syncManager = (PlaybackSessionState) this.payload;
        MediaResult event = (MediaResult) value;
        String type = event.type();
        if (!type.equals("prerollsEnded")) {
          if (type.equals("impressionMidpoint")) {
            matched = event.isActive();
          } else {
            matched = false;
          }
        } else {
          // With no current sync state the value is null, so nothing is pushed and the event
          // passes.
          PlayerSyncState state = (PlayerSyncState) syncManager.stateSubject.getValue();
          // A new state is pushed only when ads are not yet completed, so repeated prerollsEnded
          // events do not emit it again. Smil and player states carry over: (s, a, p) becomes (s,
          // "adsCompleted", p).
          if (state != null && !state.getAdsState().equalsIgnoreCase("adsCompleted")) {
            io.reactivex.subjects.BehaviorSubject<SyncState> states = syncManager.stateSubject;
            String smilState = state.getSmilState();
            String playerStatus = state.getPlayerState();
            states.onNext(new PlayerSyncState(smilState, "adsCompleted", playerStatus));
          }
          // This reads the state taken before the push, whose smil state the push does not change;
          // "smilLoaded" rejects the event.
          if (state != null && state.getSmilState().equalsIgnoreCase("smilLoaded")) {
            matched = false;
          }
        }
        yield matched;
      }
      // Recovers only from an ApiException with HTTP status 404, emitting the payload PlayerState
      // unchanged; every other error, including other statuses, passes on as an error Single.
      case 4 -> {
        PlayerState playerState = (PlayerState) this.payload;
        Throwable error = (Throwable) value;
        String tag = PlayerView.TAG;
        yield error instanceof ApiException && ((ApiException) error).httpStatus.intValue() == 404
            ? Single.just(playerState) : Single.error(error);
      }
      // Unwraps the track id, or null when the response is empty, and asks the cast controller for
      // the matching audio track.
      case 5 -> {
        CastPlayerController filter = (CastPlayerController) this.payload;
        AuthResponse optional = (AuthResponse) value;
        yield filter.awaitTrackIndex((String) optional.orElse(null), "audio");
      }
      // Saves the token state held in the response, runs StateSaveAction when the save completes,
      // and swallows any save error so the Completable completes. The response must hold a value,
      // since get() is called on it.
      default -> {
        AuthManager authManager = (AuthManager) this.payload;
        AuthResponse optional = (AuthResponse) value;
        int instanceCount = AuthManager.initialValue;
        TokenState state = (TokenState) optional.get();
        Completable saved = authManager.stateStore.save(state)
            .doOnComplete(new StateSaveAction(authManager, optional));
        yield saved.onErrorComplete(error -> true);
      }
    };
  }

  public Object create(Object source, Object entry, int index) {
    // Was a player library lambda merged here by R8 (it gave the source's entry the one media
    // entry, as a Guava list): that library calls its own copy, and nothing here builds this
    // dispatcher as that factory.
    throw new UnsupportedOperationException("TrackSelectionHelper.create");
  }

  public void invoke(final Object listener) {
    // Was the player library's own listener-event lambda (session, tracks and metadata updates),
    // merged here by R8: that library sends its own copy, and nothing here builds this dispatcher
    // as a listener event.
    throw new UnsupportedOperationException("PlaybackEngine.Listener");
  }

  /**
   * For each FreeWheel event the ad manager handles the event first, then looks up the slot named
   * in the event data. After a preroll or postroll it clears currentSlot and plays the next slot
   * of that kind. After a midroll it updates timers, hides the ad container and clears
   * currentSlot.
   */
  @Override
  public void run(IEvent iEvent) {
    FreeWheelAdManager fw = (FreeWheelAdManager) this.payload;
      fw.handleAdEvent(iEvent);
    // The slot id is read under FreeWheel's slot custom id key, even when no ad context exists.
    String slotId = (String) iEvent.getData().get(fw.constants.INFO_KEY_SLOT_CUSTOM_ID());
    IAdContext adContext = fw.adContext;
    // With no ad context, or an id that matches no slot, only handleAdEvent has run.
    if (adContext != null) {
      ISlot slotById = adContext.getSlotByCustomId(slotId);
      if (slotById == null) {
        return;
      }
      // A slot with any other time position class leaves the manager's state as it is.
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

  /**
   * Kind 8 filters sync states; every other kind treats the value as a PlayerException.
   */
  @Override
  public boolean test(final Object value) {
    boolean matched = true;
    return switch (this.kind) {
      case 8 -> {
        PlaybackSessionState syncManager = (PlaybackSessionState) this.payload;
        PlayerSyncState state = (PlayerSyncState) value;
        // Passes when the player is in error, or when ads are completed, smil is loaded and the
        // player is ready. For example (smilLoaded, adsCompleted, ready) passes, while
        // (smilLoaded, adsPlaying, ready) does not.
        yield !state.getPlayerState().equalsIgnoreCase("error") && (!state.getAdsState().equalsIgnoreCase("adsCompleted")
            || !state.getSmilState().equalsIgnoreCase("smilLoaded") || !state.getPlayerState().equalsIgnoreCase("ready"))
            ? false : matched;
      }
      // Passes only for errorType 2 whose cause chain is ExoPlaybackException, then
      // DrmSessionException, then KeysExpiredException, while a channel source is playing.
      default -> {
        PlayerView playerView = (PlayerView) this.payload;
        PlayerException exception = (PlayerException) value;
        String tag = PlayerView.TAG;
        if (exception.category == 2) {
          Throwable cause = exception.getCause();
          if ((cause instanceof ExoPlaybackException && cause.getCause() instanceof DrmSession.DrmSessionException
              && cause.getCause().getCause() instanceof KeysExpiredException ? 1 : 0) != 0) {
            // With no current media the error is rejected, as it is for any source that is not a
            // MediaPlayRequest.
            PlayerState playerState = playerView.currentMedia;
            if (playerState != null && playerState.source() instanceof MediaPlayRequest) {
              yield matched;
            }
          }
        }
        yield false;
      }
    };
  }
}
