/*
 * Maps stream items by tag: each branch casts value and input to the types its tag expects and
 * returns either a plain result or a new reactive source. Branches parse live JSON and cache it on
 * the activity, choose the complete-registration screen or an empty LoginOutcome, hand SDK results
 * to the login kit's handler, chain a continue-watch save, build a cache removal, and recover auth
 * errors from a cached token; TaggedHandler uses tag 1 and the default branch.
 */
package app.reactive;

import com.google.gson.GsonBuilder;

import io.reactivex.functions.Function;
import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.bean.section.live.LiveItemResponse;
import it.mediaset.lab.login.kit.LoginTaskCallable;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.ProgressSaveAction;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.internal.LocalContinueWatchData;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.model.SdkResult;
import login.LoginFlow;
import login.LoginOutcome;
import androidx.core.util.Pair;

import java.util.AbstractMap;

public final class TaggedFunction implements Function {
    public final int tag;
    public final Object value;

    public TaggedFunction(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object input) {
        switch (tag) {
            case 0:
                {
                    StreamingActivtiy act = (StreamingActivtiy) value;
                    String response = (String) input;
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    // The parsed response is stored on the activity and returned; malformed JSON
                    // makes Gson throw, which the surrounding operator turns into a stream error.
                    return act.liveBean = (LiveItemResponse) gsonBuilder.create().fromJson(response, LiveItemResponse.class);
                }
            case 1:
                {
                    Boolean pending = (Boolean) input;
                    // True opens the complete-registration screen; false completes at once with an
                    // empty LoginOutcome. A null input fails on unboxing.
                    return pending.booleanValue() ? RTILabLoginKit.getInstance().showCompleteRegistrationScreenSet()
                            : io.reactivex.Single.just(new LoginOutcome());
                }
            case 2:
                return RTILabLoginKit.handleSdkResult((RTILabLoginKit) value, (SdkResult) input);
            case 3:
                {
                    ContinueWatchManager manager = (ContinueWatchManager) value;
                    LocalContinueWatchData data = (LocalContinueWatchData) input;
                    String feedId = data.feedId();
                    String guid = data.guid();
                    int position = data.position();
                    int duration = data.duration();
                    ProgressSaveAction action = new ProgressSaveAction(manager, feedId, guid, position, duration);
                    // defer runs the action only at subscription, and andThen subscribes to
                    // saveProgress(data, true) only after that completes, although saveProgress
                    // itself is called right here.
                    return io.reactivex.Completable.defer(action)
                            .andThen(manager.saveProgress(data, true));
                }
            case 4:
                {
                    TimedLruCache cache = (TimedLruCache) value;
                    AbstractMap.SimpleEntry entry = (AbstractMap.SimpleEntry) input;
                    Object key = entry.getKey();
                    io.reactivex.Completable removal;
                    // The lock covers only building the Completable; the removal callable runs
                    // later, on subscription, after the block has exited.
                    synchronized (cache) {
                        LoginTaskCallable task = new LoginTaskCallable(4, cache, key);
                        removal = io.reactivex.Completable.fromCallable(task);
                    }
                    return removal;
                }
            default:
                {
                    AuthManager2 mgr = (AuthManager2) value;
                    Throwable error = (Throwable) input;
                    io.reactivex.subjects.BehaviorSubject<AuthResponse<Pair<SyntheticUserInfo, Long>>> state = mgr.tokenSubject;
                    // If the token subject holds a value with a present result, that result is
                    // emitted in place of the error; otherwise the original error is re-emitted.
                    return state.hasValue() && state.getValue().isPresent()
                            ? io.reactivex.Single.just(state.getValue().get())
                            : io.reactivex.Single.error(error);
                }
        }
    }
}
