/*
 * Packs several unrelated RxJava mapping steps into one Function. The constructor index selects a
 * branch, the two stored objects are cast to that branch's receiver and captured argument, and the
 * value given to apply is the stream item. Branches 0 to 3 forward to analytics, login and OVP
 * methods. Branch 4 turns an auth response into a player side effect, and any other index builds
 * an HTTP request from the player's content id.
 */
package it.mediaset.lab.analytics.kit;

import com.gigya.android.sdk.session.SessionInfo;

import app.analytics2.AnalyticsEventData;
import reactive.ResponseMapper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.internal.screenset.DismissScreenSetEvent;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.DelegatingCallable;
import it.mediaset.lab.player.kit.CastStateHandler;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkConstants;

import java.lang.reflect.Type;

import retrofit2.Response;

public final class ConfigSwitchFunction implements Function<Object, Object> {
    public final int switching_field;
    public final Object switch_on;
    public final Object switchingelmt_0;

    public ConfigSwitchFunction(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.switch_on = obj;
        this.switchingelmt_0 = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        // Each index must be paired with objects of the matching types; a mismatch fails with
        // ClassCastException only when apply runs, not at construction.
        switch (this.switching_field) {
            case 0:
                return ((AnalyticsTracker) this.switch_on).buildSource((AnalyticsEventData) this.switchingelmt_0);
            case 1:
                return RTILabLoginKit.handleScreenSetDismiss((RTILabLoginKit) this.switch_on, (SessionInfo) this.switchingelmt_0, (DismissScreenSetEvent) obj);
            case 2:
                return RTILabOVPKit.userListParsed2((RTILabOVPKit) this.switch_on, (Type) this.switchingelmt_0, (Response) obj);
            case 3:
                return RTILabOVPKit.setLanguagesPreferenceRequest((RTILabOVPKit) this.switch_on, (String) this.switchingelmt_0, (String) obj);
            case 4: {
                PlayerController playerController = (PlayerController) this.switch_on;
                String str = (String) this.switchingelmt_0;
                AuthResponse authResponse = (AuthResponse) obj;
                Completable completable;
                // Completes at once without doing anything when the auth response is empty or the
                // content type is preview or hero; for example, an absent response skips the
                // deferred call even for an ordinary content type.
                if (!authResponse.isPresent() || PlayerUtils.isPreviewType(str) || PlayerUtils.isHeroType(str)) {
                    completable = Completable.complete();
                } else {
                    String str2 = (String) authResponse.get();
                    DelegatingCallable delegatingCallable = new DelegatingCallable(0, playerController, str2);
                    // Single.defer builds the call only on subscription, and doOnSuccess hands its
                    // value to the cast-state handler before ignoreElement drops it, so callers
                    // see only completion or failure.
                    Single single = Single.defer(delegatingCallable);
                    CastStateHandler castStateHandler = new CastStateHandler(playerController, 0);
                    Single handled = single.doOnSuccess(castStateHandler);
                    completable = handled.ignoreElement();
                }
                return completable;
            }
            default: {
                PlayerView playerView = (PlayerView) this.switch_on;
                OkHttpClient client = (OkHttpClient) this.switchingelmt_0;
                String str3 = (String) obj;
                // Every {guid} placeholder in the content id is replaced by the incoming string;
                // if the result is not a valid HTTP or HTTPS URL, parse returns null and the empty
                // auth response is emitted instead of making a request.
                HttpUrl url = HttpUrl.parse(playerView.contentId.replace("{guid}", str3));
                Single single;
                if (url == null) {
                    single = Single.just(AuthResponse.EMPTY);
                } else {
                    Request.Builder builder = new Request.Builder().url(url);
                    Single request = SdkConstants.executeRequest(client, builder.build());
                    ResponseMapper responseMapper = new ResponseMapper(3);
                    single = request.map(responseMapper);
                }
                return single;
            }
        }
    }
}
