/*
 * Holds one int type chosen at construction, and each RxJava callback switches on it, so one class
 * can serve as several unrelated error handlers and mappers. accept casts its input to Throwable,
 * reads a static value for the chosen type and ends without further action. apply maps the value
 * for the chosen type: an endpoints config to its rubric URL, an auth response to its id token,
 * token data to its persona id, a feed page to a program result, and anything else to a map's
 * entry set.
 */
package player;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.model.RTILabIdToken;
import it.mediaset.lab.ovp.kit.FeedPageImpl;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.AuthResponse;

import java.util.Map;

import model.EndpointsConfig;
import app.sections.StreamRepository;

public final class DispatchConsumerFunction implements Consumer, Function {
    /**
     * Chooses the branch in both accept and apply; it never changes after construction.
     */
    public final int type;

    public DispatchConsumerFunction(int input) {
        this.type = input;
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable argument fails here with ClassCastException for every type.
        Throwable e = (Throwable) obj;
        switch (this.type) {
            case 0: {
                int index = VideoPlayer.ZERO_INDEX;
                return;
            }
            case 1: {
                int initialState = PlayerController.INITIAL_STATE;
                return;
            }
            case 2: {
                String sessionId = PlayerView.sessionId;
                return;
            }
            case 3: {
                String sessionId = PlayerView.sessionId;
                return;
            }
            default: {
                String sessionId = PlayerView.sessionId;
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Every branch casts to a different type, so the type must match the stream this instance
        // is attached to.
        switch (this.type) {
            case 0:
                // The section config is the "endpoints" remote config; its columns value is the
                // rubric tab's feed address (the rubric page StreamRepository loads).
                EndpointsConfig configData = (EndpointsConfig) obj;
                int defaultIndex = StreamRepository.DEFAULT_INDEX;
                return configData.rubricUrl;
            case 1:
                // The cast is applied to whatever get() returns.
                return (RTILabIdToken) ((AuthResponse) obj).get();
            case 2:
                return ((TokenData) obj).personaId();
            case 3:
                // The value here is the program feed page the guid lookup answered.
                return RTILabOVPKit.getProgramByGuidResult((FeedPageImpl) obj);
            default:
                // Any type other than 0 to 3 lands here and expects a Map.
                return ((Map) obj).entrySet();
        }
    }
}
