/*
 * Stateless RxJava callbacks selected by kind. As a Consumer, every kind drops the error it
 * receives. As a Function, the kinds map an error to false or to a completed Completable, or build
 * the OVP kit config from an endpoint config. Others unwrap auth responses, pick a controls
 * event's view, turn a flag into a prefix, or chain a segmentation lookup after the identity kit
 * is ready.
 */
package app.reactive;

import callbacks.AdCallback;
import util.EventPair;
import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.config.model.kit.EndpointConfig;
import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.ovp.kit.KitCallbackDispatcher;
import it.mediaset.lab.ovp.kit.OvpKitConfig;
import it.mediaset.lab.ovp.kit.OvpKitConfigValue;
import it.mediaset.lab.ovp.kit.config.Feeds;
import it.mediaset.lab.player.kit.ChannelFeedController;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.IdentityProvider;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SegmentationInfoFunction;
import it.mediaset.lab.sdk.internal.Location;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.Objects;

public final class SwitchedCallback implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    /**
     * Picks the branch in both accept and apply. The same number means different work in each, and
     * values outside the listed cases fall to default.
     */
    public final int kind;

    public SwitchedCallback(int kind) {
        this.kind = kind;
    }

    // Every branch ignores the error.
    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0: {
                Throwable it = (Throwable) o;
                int i = ChannelFeedController.DEFAULT_INDEX;
                break;
            }
            case 1: {
                Throwable throwable = (Throwable) o;
                int i = PlayerController.INITIAL_STATE;
                break;
            }
            case 2: {
                Throwable it = (Throwable) o;
                String str = PlayerView.TAG;
                break;
            }
            case 3: {
                Throwable throwable = (Throwable) o;
                String str = PlayerView.TAG;
                break;
            }
            case 4: {
                Throwable it = (Throwable) o;
                String str2 = PlayerView.TAG;
                break;
            }
            default: {
                Throwable throwable = (Throwable) o;
                int i = AuthManager2.IDLE_STATE;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0: {
                Throwable it = (Throwable) o;
                // Any error maps to false
                int i = StreamingActivtiy.DEFAULT_FLAG;
                return Boolean.FALSE;
            }
            case 1: {
                EndpointConfig it = (EndpointConfig) o;
                // A null config fails at once. Each required string is then checked before it is
                // assigned, and the NullPointerException names the field.
                Objects.requireNonNull(it);
                OvpKitConfigValue.Builder builder = (OvpKitConfigValue.Builder) OvpKitConfig.builder();
                String apiGatewayBaseUrl = it.apiGatewayBaseUrl;
                if (apiGatewayBaseUrl == null) {
                    throw new NullPointerException("Null apiGatewayBaseUrl");
                }
                builder.apiGatewayBaseUrl = apiGatewayBaseUrl;
                String nowNextByCallSignEndpoint = it.nowNextByCallSignEndpoint;
                if (nowNextByCallSignEndpoint == null) {
                    throw new NullPointerException("Null nowNextByCallSignEndpoint");
                }
                builder.nowNextByCallSignEndpoint = nowNextByCallSignEndpoint;
                String nowNextEndpoint = it.nowNextEndpoint;
                if (nowNextEndpoint == null) {
                    throw new NullPointerException("Null nowNextEndpoint");
                }
                builder.nowNextEndpoint = nowNextEndpoint;
                // The TTL setting is copied without a null check and is not among the required
                // properties.
                builder.syntheticStatusTtlExpiration = it.syntheticStatusTtlExpiration;
                // The feeds object is built from the config's programs, stations, series and
                // seasons values.
                Feeds feeds = Feeds.builder().programs(it.feedsPrograms).stations(it.feedsStations).series(it.feedsSeries).seasons(it.feedsSeasons).build();
                if (feeds == null) {
                    throw new NullPointerException("Null feeds");
                }
                builder.feeds = feeds;
                // Second pass over the required properties: each null one appends its name. For
                // example, a null nowNextEndpoint alone gives Missing required properties:
                // nowNextEndpoint.
                String missing;
                if (builder.apiGatewayBaseUrl == null) {
                    missing = " apiGatewayBaseUrl";
                } else {
                    missing = "";
                }
                if (builder.nowNextByCallSignEndpoint == null) {
                    missing = missing.concat(" nowNextByCallSignEndpoint");
                }
                if (builder.feeds == null) {
                    missing = missing.concat(" feeds");
                }
                if (builder.nowNextEndpoint == null) {
                    missing = missing.concat(" nowNextEndpoint");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return builder.build();
            }
            case 2:
                // Kinds 2 and 3 unwrap the auth response's value and cast it to the expected type.
                return (RTILabIdToken) ((AuthResponse) o).get();
            case 3:
                return (Location) ((AuthResponse) o).get();
            case 4: {
                Throwable it = (Throwable) o;
                // Kind 4 drops the error and completes, so the chain it feeds carries on without
                // failing.
                return io.reactivex.Completable.complete();
            }
            case 5: {
                PlayerController.ControlsEvent event = (PlayerController.ControlsEvent) o;
                String str = PlayerView.TAG;
                return event.view;
            }
            case 6:
                // true gives h_, false gives a_.
                return ((Boolean) o).booleanValue() ? "h_" : "a_";
            default: {
                EventPair pair = (EventPair) o;
                int i = AuthSession.DEFAULT_VALUE;
                // The SDK app state is taken when the chain is built. The refresh flag comes from
                // the result in the pair's first slot.
                SdkStateHolder appState = RtiLabSdk.getAppState();
                boolean needsRefresh = ((SdkResult) pair.first).isRefreshing();
                appState.getClass();
                io.reactivex.Completable kitReady = RtiLabSdk.getInstance().whenKitReady(IdentityProvider.class);
                AdCallback callback = new AdCallback(4, appState);
                // andThen waits until the IdentityProvider kit is ready, and Single.defer invokes
                // the AdCallback only then, not while the chain is being built. An error from kit
                // readiness ends the chain before the callback runs.
                io.reactivex.Single delayed = kitReady.andThen(io.reactivex.Single.defer(callback));
                SegmentationInfoFunction segmentationInfo = new SegmentationInfoFunction(needsRefresh);
                // The segmentation step receives the refresh flag. Its output is mapped through
                // KitCallbackDispatcher(3, pair), which is handed the original pair.
                return delayed.flatMap(segmentationInfo).toObservable()
                        .map(new KitCallbackDispatcher(3, pair));
            }
        }
    }
}
