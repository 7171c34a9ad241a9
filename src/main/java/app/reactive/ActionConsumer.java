/*
 * Runs one of several RxJava consumer callbacks, chosen by an integer kind, so a single class can
 * serve many subscriptions. Each branch casts the stored target and the emitted value to the types
 * that branch expects. Kind 0 brings the menu and read-status data in line with a login result,
 * kind 1 installs a player view in a VodActivity, and kind 2 queues an editions request. Kinds 3
 * to 5 forward to menu, binge-overlay and player-kit handlers, and any other kind flushes a
 * foreground dialog queue. A kind paired with the wrong target type fails with a
 * ClassCastException inside accept, not in the constructor.
 */
package app.reactive;

import android.view.ViewGroup;
import android.view.ViewParent;

import app.sections.EditionsErrorListener;
import app.sections.EditionsFragment;
import app.sections.EditionsResponseListener;
import app.background.SwitchCallback;
import com.android.volley.Request;
import foreground.ForegroundSubscription;
import dialogs.PendingDialog;
import drawer.MenuDrawerToggle;
import player3.FullscreenHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import it.obvara.tg5.activity.VodActivity;
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;
import login.LoginFlow;
import tasks.TaskQueue;
import network.TaskRequest;
import readstatus.ReadStatusManager;

import java.util.LinkedList;

public final class ActionConsumer implements Consumer {
    /**
     * Object the callback acts on; its real type is set by kind and is checked only by the cast in
     * accept.
     */
    public final Object target;
    /**
     * Picks the branch in accept: 0 to 5 have their own cases, and every other value takes the
     * default branch.
     */
    public final int kind;

    public ActionConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                DeepLinkActivity activity = (DeepLinkActivity) target;
                SdkResult state = (SdkResult) arg;
                // The flag is read once, so the logged-in and logged-out paths below test the same
                // value.
                boolean dismissed = LoginFlow.getInstance().dismissed;
                // When logged in and the login flow is already dismissed, the menu is updated at
                // once. Otherwise a session-state subscription is opened, and EventConsumer kind 0
                // updates the menu when a state arrives.
                if (state.status() == SdkResult.AuthStatus.LOGGED_IN) {
                    if (dismissed) {
                        RTILabUser user = state.user();
                        // With a null user nothing happens here, not even the read-status refresh.
                        if (user != null) {
                            user.displayName();
                            MenuManager menuManager = activity.menuManager;
                            if (menuManager != null) {
                                menuManager.setLoggedIn(true, user);
                            }
                            ReadStatusManager.getInstance().refresh();
                        }
                    } else {
                        LoginFlow.getInstance();
                        // observeOn moves the menu update onto the Android main thread, where
                        // views may be changed. Adding the subscription to the activity's
                        // disposables ties its disposal to theirs.
                        Disposable disposable = LoginFlow.sessionStates().observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EventConsumer(0, activity), new FailureConsumer(0, activity));
                        activity.disposables.add(disposable);
                    }
                } else if (dismissed) {
                    MenuManager menuManager = activity.menuManager;
                    if (menuManager != null) {
                        menuManager.setLoggedIn(false, null);
                    }
                    ReadStatusManager readStatus = ReadStatusManager.getInstance();
                    if (LoginFlow.getInstance().user == null) {
                        readStatus.items.clear();
                        ReadStatusManager.loaded = false;
                    }
                } else {
                    MenuManager menuManager = activity.menuManager;
                    if (menuManager != null) {
                        menuManager.setLoggedIn(false, null);
                    }
                    ReadStatusManager readStatus = ReadStatusManager.getInstance();
                    if (LoginFlow.getInstance().user == null) {
                        readStatus.items.clear();
                        ReadStatusManager.loaded = false;
                    }
                }
                break;
            }
            case 1: {
                VodActivity activity = (VodActivity) target;
                PlayerView playerView = (PlayerView) arg;
                PlayerView current = activity.playerView;
                // The player view currently held by the activity is removed from the container
                // first.
                if (current != null) {
                    activity.playerContainer.removeView(current);
                }
                // An Android view can have only one parent, and addView throws
                // IllegalStateException for a child that still has one. The incoming view is
                // therefore detached from its current group first.
                ViewParent parent = playerView.getParent();
                if (parent instanceof ViewGroup) {
                    try {
                        ((ViewGroup) parent).removeView(playerView);
                    } catch (Exception e) {
                        // best effort: failures here are ignored
                    }
                }
                // The calls that follow configure the view through activity.playerView, which now
                // refers to this same view.
                activity.playerView = playerView;
                playerView.hideControl("collapse");
                activity.playerView.setPlayWhenReady(true);
                activity.playerView.setViewMode(11);
                // removeAllViews also drops any other children, leaving the new player view as the
                // container's only child.
                activity.playerContainer.removeAllViews();
                activity.playerContainer.addView(activity.playerView);
                // A new FullscreenHelper is built for each installed view, sharing the activity's
                // disposables and calling back through SwitchCallback kind 2 on the activity.
                activity.fullscreenHelper = new FullscreenHelper(activity, playerView, activity.disposables,
                        new SwitchCallback(2, activity));
                break;
            }
            case 2: {
                EditionsFragment fragment = (EditionsFragment) target;
                String url = (String) arg;
                // The queue entry for this URL is invalidated before the new request is added. The
                // request is then queued at HIGH priority under the tag "b", with the fragment's
                // editions listeners receiving the response or error.
                TaskQueue.invalidate(url);
                TaskRequest request = new TaskRequest(url, new EditionsResponseListener(fragment),
                        new EditionsErrorListener(fragment));
                request.priority = Request.Priority.HIGH;
                TaskQueue.add(request, "b");
                break;
            }
            case 3: {
                MenuDrawerToggle controller = (MenuDrawerToggle) target;
                MenuManager menuManager = controller.menuManager;
                // The menu's login layout is rebuilt with a null argument, and then the menu's
                // current section is applied again.
                menuManager.setupMenuLoginLayout(null);
                MenuManager.applySection(menuManager, menuManager.currentSection);
                break;
            }
            case 4:
                ((PlayerController) target).vodControl.bingeController.hideOverlay();
                break;
            case 5:
                // Kind 5 passes the throwable to the player kit's static error handler together
                // with the kit instance.
                RTILabPlayerKit.handleError((RTILabPlayerKit) target, (Throwable) arg);
                break;
            default: {
                // Default kind: marks the queue started and moves waiting dialogs into the active
                // list.
                ForegroundSubscription queue = (ForegroundSubscription) target;
                queue.started = true;
                LinkedList<PendingDialog> pending = queue.pending;
                if (!pending.isEmpty()) {
                    LinkedList<PendingDialog> active = queue.active;
                    active.addAll(pending);
                    // A dialog is shown only if active was empty before addAll, because only then
                    // do the two sizes match. Example: 2 pending and 0 active gives 2 == 2, so the
                    // first is shown. With 1 already active the sizes are 3 and 2, and the dialog
                    // at the head is left as it is.
                    if (active.size() == pending.size() && !active.isEmpty()) {
                        PendingDialog first = active.getFirst();
                        if (first != null) {
                            queue.show(first);
                        }
                    }
                    // pending is cleared only after its items have been copied into active.
                    pending.clear();
                }
                // Disposing the foreground subscription stops further foreground events from
                // reaching this consumer.
                queue.foregroundDisposable.dispose();
                break;
            }
        }
    }
}
