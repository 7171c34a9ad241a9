/*
 * Holds four unrelated stream steps selected by kind, and the types of target, aux and the input
 * depend on kind. Kind 0 forwards an SdkResult and a Map to
 * RTILabLoginKit.currentListConsumer$lambda38. Kind 1 attaches a ResultSubjectConsumer to an
 * Observable. Kind 2 loads a new PlayerState into a PlayerView and sends its analytics events. Any
 * other kind handles AuthManager errors, either re-emitting the error or rebuilding state from a
 * token.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerStateStream;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ResultSubjectConsumer;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthException;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.Map;

import mapping.ResultMapper;



public final class LoginKitPipelineFunction implements Function {
    public final int kind;
    public final Object target;
    public final Object aux;

    public LoginKitPipelineFunction(int kind, Object target, Object aux) {
        this.kind = kind;
        this.target = target;
        this.aux = aux;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return RTILabLoginKit.currentListConsumer$lambda38((RTILabLoginKit) this.target, (Map) this.aux, (SdkResult) obj);
            case 1: {
                PlayerStateStream stream = (PlayerStateStream) this.target;
                io.reactivex.Observable source = (io.reactivex.Observable) this.aux;
                // The input obj is ignored; the Observable from aux is returned with the consumer
                // added through doOnNext.
                return source.doOnNext(new ResultSubjectConsumer(stream));
            }
            case 2: {
                PlayerView view = (PlayerView) this.target;
                PlaybackRequest request = (PlaybackRequest) this.aux;
                PlayerState state = (PlayerState) obj;
                // "initialize" is sent with the old position before the session data and media
                // change; the two ad events then report position 0 for the new media.
                view.sendAnalyticsEvent(view.createEventInfo(request, "initialize"), view.currentPositionSeconds());
                view.sessionData = request.settings.config().sessionData();
                view.setCurrentMedia(state);
                view.currentMedia = state;
                view.sendAnalyticsEvent(view.createEventInfo(state.getCurrentAd(), "loadedMetadata"), PlayerView.createPositionInfo(0));
                view.sendAnalyticsEvent(view.createEventInfo(state.getCurrentAd(), "prepareToPlay"), PlayerView.createPositionInfo(0));
                view.setCurrentMedia(state);
                view.postErrorState(null, 10);
                return Completable.complete();
            }
            default: {
                AuthManager manager = (AuthManager) this.target;
                String token = (String) this.aux;
                Throwable error = (Throwable) obj;
                Single result;
                // only an invalid token or an auth error with code 1 falls back to a fresh state
                if (!(error instanceof AuthManager.AuthException)
                        && (!(error instanceof AuthException) || ((AuthException) error).errorType != 1)) {
                    result = Single.error(error);
                } else {
                    // The saved state holds only the token. If saving fails, the original error is
                    // emitted in place of the save error.
                    Completable saving = manager.saveState(AuthResponse.of(TokenState.create(null, token, null)), Boolean.FALSE)
                            .onErrorResumeNext(saveError -> Completable.error(error));
                    CallableTask sessionCallable = new CallableTask(2, manager);
                    // Single.defer means CallableTask kind 2 runs only after the save completes;
                    // ResultMapper then maps its value together with the original error.
                    Single withSession = saving.andThen(Single.defer(sessionCallable));
                    ResultMapper mapper = new ResultMapper(2, error);
                    result = withSession.map(mapper);
                }
                return result;
            }
        }
    }
}
