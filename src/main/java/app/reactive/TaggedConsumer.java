/*
 * Routes items from RxJava streams to one of several targets: the tag given to the constructor
 * picks a branch of accept, and value is the object that branch casts and acts on, so a tag paired
 * with the wrong value or input type fails with ClassCastException. Branches bind the editions
 * list into an activity's stream, cache or drop a live item, queue a high-priority request for a
 * URL, push values into subjects, swap the player's pre-ad overlay for the VOD skin, wrap player
 * errors, restart an inactivity timer, ignore input, or make sure a session has an open signal.
 */
package app.reactive;

import android.view.View;

import app.analytics.UserEventInfo;
import controls.InactivityTask;
import app.player.controls.InactivityTimer;
import app.player.controls.PlayerControlsView;
import app.player.controls.PlayerSurface;
import tasks.TaskQueue;
import network.TaskRequest;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import it.obvara.tg5.application.App;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.mediaset.lab.analytics.kit.AnalyticsTracker;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import app.sections.StreamErrorListener;
import app.sections.StreamRepository;
import app.sections.StreamResponseListener;
import com.android.volley.Request;

import java.util.List;

public final class TaggedConsumer implements Consumer {
    /**
     * Values 0 to 8 pick a branch; any other value falls to the last branch, which expects an
     * AuthSession.
     */
    public final int tag;
    public final Object value;

    public TaggedConsumer(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object input) {
        switch (tag) {
            case 0:
                {
                    NetworkAwareActivity activity = (NetworkAwareActivity) value;
                    List list = (List) input;
                    // Passes the activity's current container, the one its onDestroy disposes.
                    activity.liveEvents.bindStreams(activity.disposables, list);
                    return;
                }
            case 1:
                {
                    App app = (App) value;
                    LiveItem response = (LiveItem) input;
                    // A null or invalid response clears the cached item and releases the player; a
                    // valid one replaces the cached item and leaves the player alone.
                    if (response != null && response.isValid()) {
                        app.liveItem = response;
                        return;
                    }
                    app.liveItem = null;
                    app.releasePlayer();
                    return;
                }
            case 2:
                {
                    StreamRepository repository = (StreamRepository) value;
                    String url = (String) input;
                    // The URL is invalidated before a new request for it is added with HIGH
                    // priority under the "p" tag; responses and errors go to listeners built
                    // around the repository.
                    TaskQueue.invalidate(url);
                    TaskRequest request = new TaskRequest(url, new StreamResponseListener(repository),
                            new StreamErrorListener(repository));
                    request.priority = Request.Priority.HIGH;
                    TaskQueue.add(request, "p");
                    return;
                }
            case 3:
                {
                    AnalyticsTracker tracker = (AnalyticsTracker) value;
                    UserEventInfo event = (UserEventInfo) input;
                    tracker.userInfoSubject.onNext(event.userEventInfo());
                    return;
                }
            case 4:
                ((io.reactivex.subjects.BehaviorSubject) value).onNext((Long) input);
                return;
            case 5:
                {
                    PlayerController controller = (PlayerController) value;
                    PlayerControlsView overlay = controller.mControls;
                    PlayerSurface preAdControl = controller.preAdControl;
                    // Acts only while the pre-ad overlay is current; once the VOD skin has taken
                    // its place, further calls do nothing.
                    if (overlay == preAdControl) {
                        preAdControl.onDeactivated();
                        controller.hideControls();
                        controller.preAdCompleted = true;
                        Disposable disposable = controller.preAdDisposable;
                        // An active pre-ad subscription is disposed and the field cleared; an
                        // already disposed one is left in place.
                        if (disposable != null && !disposable.isDisposed()) {
                            controller.preAdDisposable.dispose();
                            controller.preAdDisposable = null;
                        }
                        VodSkinView skin = controller.vodControl;
                        controller.mControls = skin;
                        skin.onActivated();
                        controller.showControls();
                        controller.mControls.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 6:
                {
                    PlayerView view = (PlayerView) value;
                    Throwable error = (Throwable) input;
                    int code;
                    // The category of a PlayerException is kept unless it is 0; any other error,
                    // or category 0, becomes 9. Example: an IOException gives 9, a PlayerException
                    // with category 3 gives 3.
                    if (!(error instanceof PlayerException) || (code = ((PlayerException) error).category) == 0) {
                        code = 9;
                    }
                    // The cause of the error is wrapped, or the error itself when it has none.
                    view.emitError(new PlayerException(5, code, error.getCause() != null ? error.getCause() : error, true, Long.valueOf(view.playerHolder.getCurrentPosition())));
                    return;
                }
            case 7:
                {
                    PlayerControlsView controls = (PlayerControlsView) value;
                    // The running timer is reset before both timer and task are replaced, then the
                    // new pair is started.
                    controls.resetTimer();
                    controls.timer = new InactivityTimer(controls.context);
                    controls.timerTask = new InactivityTask(controls);
                    controls.startTimer();
                    return;
                }
            case 8:
                // errore ignorato
                return;
            default:
                {
                    AuthSession session = (AuthSession) value;
                    io.reactivex.subjects.CompletableSubject signal = session.pendingSignal;
                    // A new signal is created only when none exists or the current one reports
                    // completion; an active one is kept.
                    if (signal == null || signal.hasComplete()) {
                        session.pendingSignal = io.reactivex.subjects.CompletableSubject.create();
                    }
                    return;
                }
        }
    }
}
