/*
 * The input and the constructor payload are cast according to kind. Each kind therefore needs
 * matching types: a Throwable with a PlayerView, a PlayerState with a PlayerView, or an ad
 * targeting response with a FreeWheelAdManager. The error path posts states on the view before
 * returning a failed Completable. The series path zips two deferred lookups and recovers through
 * onErrorResumeNext. The ad path mutates the manager and returns its input unchanged.
 */
package it.mediaset.lab.player.kit;

import combiners.CombineFunction;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.analytics.kit.ArgCallable;
import it.mediaset.lab.login.kit.ResultMapper;
import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.sdk.SdkConstants;

import java.util.HashMap;
import java.util.List;

/**
 * Function shared by three pipelines, selected by {@code kind}: 0 maps an error to a
 * {@link PlayerException}, 1 enriches the player state with series and season data,
 * any other value applies the ad targeting response to the ad manager.
 */
public final class PlaybackPipelineFunction implements Function {

    public final int kind;
    public final Object payload;

    public PlaybackPipelineFunction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object apply(Object value) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Throwable item = (Throwable) value;
                PlayerView view = (PlayerView) payload;
                // The view is updated right away, while the returned Completable fails only when
                // it is subscribed.
                view.postErrorState(item, 2);
                view.postUpdate(1);
                PlayerException pe;
                // An existing PlayerException passes through unchanged. Any other error is wrapped
                // together with the holder's current position.
                if (item instanceof PlayerException) {
                    pe = (PlayerException) item;
                } else {
                    pe = new PlayerException(9, item, true, view.playerHolder.getCurrentPosition());
                }

                return io.reactivex.Completable.error(pe);

            case 1:
                PlayerState playerState = (PlayerState) value;
                PlayerView view2 = (PlayerView) payload;
                Single rest;
                // Without a feed handler or a program, the state is emitted unchanged.
                if (view2.feedHandler != null && playerState.getProgram() != null) {
                    String seriesId = playerState.getProgram().seriesId;
                    String seriesKey;
                    if (seriesId != null) {
                        List<String> vodAppPackages = SdkConstants.vodAppPackages;
                        // One trailing slash is removed first, so "a/b/s123/" yields "s123" rather
                        // than an empty key, and "/" alone ends up as "".
                        if (seriesId.endsWith("/")) {
                            seriesId = seriesId.substring(0, seriesId.length() - 1);
                        }

                        // last path segment of the series id
                        int lastSlash = seriesId.lastIndexOf("/");
                        if (lastSlash != -1) {
                            seriesKey = seriesId.substring(lastSlash + 1);
                        } else {
                            // An id with no slash yields an empty key, not the id itself: "s123"
                            // gives "".
                            seriesKey = "";
                        }
                    } else {
                        seriesKey = "";
                    }
                    String seasonId = playerState.getProgram().tvSeasonId;
                    // Both sources are deferred, so their work starts only when the zipped Single
                    // is subscribed.
                    io.reactivex.Single seriesSource =
                            io.reactivex.Single.defer(new AnalyticsNameLoader(view2, seriesKey));
                    // Only the season lookup falls back to an empty string on error. A series
                    // failure fails the whole zip and is handled by onErrorResumeNext below.
                    Single combined = Single.zip(seriesSource,
                            io.reactivex.Single.defer((java.util.concurrent.Callable) new ArgCallable(1, view2, seasonId)).onErrorReturnItem(""),
                            new CombineFunction(0));
                    io.reactivex.Single mapped =
                            combined.map(new ResultMapper(1, playerState));
                    // A failure in either the zip or the mapping goes to this handler, which is
                    // built with the original state.
                    rest = mapped.onErrorResumeNext(new TaskDispatcher(4, playerState));
                } else {
                    rest = Single.just(playerState);
                }
                return rest;
            default:
                AdTargetingResponse.AdTargeting adTargeting = (AdTargetingResponse.AdTargeting) value;
                FreeWheelAdManager freeWheel = (FreeWheelAdManager) payload;

                // Without a freeWheel section the manager is left untouched, and the response is
                // still returned.
                if (adTargeting.freeWheel != null) {
                    if (adTargeting.freeWheel.additionalKeyValues != null && adTargeting.freeWheel.additionalKeyValues.size() > 0) {
                        HashMap targetingParams = new HashMap<>();

                        for (AdTargetingResponse.AdditionalKeyValuesItem entry : adTargeting.freeWheel.additionalKeyValues) {
                            targetingParams.put(entry.key, entry.value);
                        }
                        // Pairs are merged into the existing targeting params. For a repeated key
                        // the later item wins, and keys already present are overwritten.
                        freeWheel.targetingParams.putAll(targetingParams);
                    }

                    // Slots are replaced even when null, and capabilityEnabled becomes null when
                    // capabilities are absent.
                    freeWheel.targetingSlots = adTargeting.freeWheel.slots;
                    freeWheel.capabilityEnabled = adTargeting.freeWheel.capabilities != null ? adTargeting.freeWheel.capabilities.supportsSlotTemplate : null;
                }
                return adTargeting;
        }

    }
}
