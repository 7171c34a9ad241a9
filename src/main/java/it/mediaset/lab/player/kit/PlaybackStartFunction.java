/*
 * Takes a map of targeting overrides and loads the FreeWheelAdManager with ad settings, mode, ids
 * and program data from the request and the current media. It then starts feeding the source into
 * that manager and returns the Single that sets up ads. If the manager has an adTargetingParser,
 * that Single first runs a targeting step for program requests and passes any error from it to
 * CompletionFunction. Only after that step does it subscribe to buildSetupSingle().
 */
package it.mediaset.lab.player.kit;

import handlers.AdManagerConsumer;
import io.reactivex.functions.Function;
import it.mediaset.lab.player.kit.internal.AdditionalValues;
import it.mediaset.lab.player.kit.internal.ContentInfo;
import it.mediaset.lab.sdk.SdkCore;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import errors.ThrowableConsumer;
import mappers.SessionMapper;
import rxfunctions.FieldMapper;
import rxfunctions.ValueMapper;
import rxops.CompletionFunction;
import targeting.TargetingMapper;

import java.util.HashMap;
import java.util.Map;

public final class PlaybackStartFunction implements Function {

  public final PlayerView player;
  public final io.reactivex.Observable source;
  public final PlaybackRequest request;
  public final MediaType loadMode;

  public PlaybackStartFunction(
      PlayerView player, io.reactivex.Observable source, PlaybackRequest request, MediaType loadMode) {
    this.player = player;
    this.source = source;
    this.request = request;
    this.loadMode = loadMode;
  }

  @Override
  public Object apply(Object o) {
    Map targetingOverrides = (Map) o;
    FreeWheelAdManager localFwAdManager = player.adManager;
    ProgramInfo program = player.currentMedia.getProgram();
    String adTargeting = player.adTargeting;
    String mediaUri = player.currentMedia.getMediaUri();
    // request.adTargeting and its freewheelParams() must be non-null here, or this line throws
    // NullPointerException. The line also stores adTargeting as the manager's contentInfo.
    String siteSection =
        (localFwAdManager.contentInfo = request.adTargeting).freewheelParams().siteSectionId();
    ContentInfo adsSettings = localFwAdManager.contentInfo;
    AdditionalValues freeWheelConfig;
    if (adsSettings != null) {
      freeWheelConfig = adsSettings.freewheelParams();
    } else {
      freeWheelConfig = null;
    }
    // A non-null override map is kept by reference, so the additional key values below are written
    // into the caller's map.
    localFwAdManager.targetingParams =
        targetingOverrides == null ? new HashMap<>() : targetingOverrides;
    // With putAll, configured key values win when keys clash: overrides {a=1} plus additional
    // {a=2, b=3} end as {a=2, b=3}.
    if (freeWheelConfig != null && freeWheelConfig.additionalKeyValues() != null) {
      localFwAdManager.targetingParams.putAll(freeWheelConfig.additionalKeyValues());
    }
    localFwAdManager.status = loadMode;
    // In demo mode the manager keeps its existing siteSectionId and, below, its existing videoId.
    if (!localFwAdManager.demoMode) {
      localFwAdManager.siteSectionId = siteSection;
    }
    // Only LIVE requests are cast to PlayRequestWithFlags. Every other mode clears the channel id.
    localFwAdManager.contentName =
        loadMode == MediaType.LIVE ? ((PlayRequestWithFlags) request).feedId : null;
    // suppressUntil is cleared on every start; restartUntil is cleared only for RESTART loads.
    localFwAdManager.suppressUntil = 0L;
    if (loadMode == MediaType.RESTART) {
      localFwAdManager.restartUntil = 0L;
    }
    if (program != null) {
      // program.duration must be non-null whenever a program is present.
      localFwAdManager.contentDuration = program.duration.intValue();
      localFwAdManager.programName = program.editorialType;
      if (!localFwAdManager.demoMode) {
        localFwAdManager.videoId = program.guid;
      }
    }
    // Each call subscribes to source at once and does not keep the returned Disposable.
    source.subscribe(new AdManagerConsumer(5, localFwAdManager), new ThrowableConsumer(2));
    AdTargetingParser eventListener = localFwAdManager.adTargetingParser;
    io.reactivex.Single setupSingle;
    if (eventListener != null) {
      io.reactivex.Maybe operation;
      if (request instanceof ProgramPlayRequest) {
        // User targeting and session data are resolved before the ad setup; both fall back to "".
        io.reactivex.Maybe stateMaybe = SdkCore.getInstance().stateStream.firstElement();
        FieldMapper stateMapper = new FieldMapper(3);
        io.reactivex.Maybe mappedState =
            stateMaybe.map(stateMapper);
        TargetingMapper targetingMapper = new TargetingMapper(3, eventListener);
        io.reactivex.Maybe targetingMaybe =
            mappedState.map(targetingMapper);
        io.reactivex.Maybe emptyTargeting = io.reactivex.Maybe.just("");
        io.reactivex.Maybe userInfoMaybe =
            targetingMaybe.switchIfEmpty(emptyTargeting).onErrorReturnItem("");
        SdkCore.getInstance();
        io.reactivex.Maybe sessionMaybe = SdkStateHolder.observeUserEvents().firstElement();
        SessionMapper sessionMapper = new SessionMapper(3);
        io.reactivex.Maybe mappedSession =
            sessionMaybe.map(sessionMapper);
        ValueMapper valueMapper = new ValueMapper(2);
        io.reactivex.Maybe sessionValueMaybe =
            mappedSession.map(valueMapper);
        io.reactivex.Maybe emptySession = io.reactivex.Maybe.just("");
        // After their fallbacks both inputs always produce a value, so the zip emits exactly one
        // combined item.
        io.reactivex.Maybe zipped =
            userInfoMaybe.zipWith(
                sessionValueMaybe.switchIfEmpty(emptySession)
                    .onErrorReturnItem(""),
                new SwitchingFunction(0));
        PlaybackSingleMapper paramsFunction =
            new PlaybackSingleMapper(
                eventListener, program, request, siteSection, adTargeting, mediaUri);
        operation = zipped.flatMap(paramsFunction);
      } else {
        // Other requests skip targeting: the empty Maybe completes at once, so ad setup starts
        // right away.
        operation = io.reactivex.Maybe.empty();
      }
      AdManagerFunction managerFunction = new AdManagerFunction(2, localFwAdManager);
      io.reactivex.Maybe mappedOperation =
          operation.map(managerFunction);
      io.reactivex.Completable operationCompletable =
          mappedOperation.ignoreElement();
      CompletionFunction completionFunction = new CompletionFunction(4);
      // andThen subscribes to the setup Single only after the targeting Completable has finished.
      // buildSetupSingle() itself is called now, while the chain is being assembled.
      setupSingle =
          operationCompletable.onErrorResumeNext(completionFunction)
              .andThen(localFwAdManager.buildSetupSingle());
    } else {
      setupSingle = localFwAdManager.buildSetupSingle();
    }
    return setupSingle;
  }
}
