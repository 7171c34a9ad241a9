/*
 * Applies values from RxJava streams to app and SDK objects, with an integer kind choosing the
 * branch. Kind 0 marks the menu logged in once a session state arrives through ActionConsumer's
 * subscription. Kind 1 handles the player's "fullscreen" and "share" actions for a VodActivity.
 * The remaining kinds store ad and cast values, emit connection-driven auth events, or forward
 * ready, sync-error and status values to kit handlers.
 */
package app.reactive;

import android.app.Activity;
import android.text.TextUtils;

import content.VodContent;
import player3.FullscreenHelper;
import io.reactivex.functions.Consumer;
import it.obvara.tg5.activity.VodActivity;
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager;
import it.mediaset.lab.analytics.kit.WelredorTracker;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import it.mediaset.lab.player.kit.PlayerStateStream;
import it.mediaset.lab.player.kit.PlayerStatus;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.player.kit.internal.CastStateEvent;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;
import readstatus.ReadStatusManager;
import share.ShareHelper;

public final class EventConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public EventConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                DeepLinkActivity activity = (DeepLinkActivity) target;
                SdkResult state = (SdkResult) arg;
                // Unlike the immediate path in ActionConsumer kind 0, this path does not check the
                // user for null before passing it to the menu.
                RTILabUser user = state.user();
                MenuManager menuManager = activity.menuManager;
                if (menuManager != null) {
                    menuManager.setLoggedIn(true, user);
                }
                ReadStatusManager.getInstance().refresh();
                ReadStatusManager.getInstance().refresh();
                break;
            }
            case 1: {
                VodActivity activity = (VodActivity) target;
                String action = (String) arg;
                // "fullscreen" toggles. Entering disables the fullscreen helper, switches the view
                // mode and clears the toolbar navigation icon; when already fullscreen, exiting is
                // left to the activity.
                if ("fullscreen".equals(action)) {
                    if (!activity.fullscreen) {
                        activity.fullscreen = true;
                        FullscreenHelper helper = activity.fullscreenHelper;
                        if (helper != null) {
                            helper.disable();
                        }
                        activity.playerView.setViewMode(13);
                        // Posting runs the icon change on the toolbar's UI thread, after work
                        // already queued there.
                        activity.toolbar.post(new ToolbarIconUpdater(activity, false));
                    } else {
                        activity.exitFullscreen();
                    }
                } else if ("share".equals(action)) {
                    VodContent content = activity.content;
                    if (content != null) {
                        if (!TextUtils.isEmpty(content.shareUrl())) {
                            ShareHelper.share(activity, activity.content.shareUrl());
                        } else {
                            String shareUrl = activity.shareUrl;
                            if (shareUrl != null) {
                                ShareHelper.share(activity, shareUrl);
                            }
                        }
                    }
                }
                break;
            }
            case 2:
                ((WelredorTracker) target).deviceAdId = (String) arg;
                break;
            case 3:
                RTILabLoginKit.handleReady((RTILabLoginKit) target, (Boolean) arg);
                break;
            case 4:
                RTILabOVPKit.handleSyncError((RTILabOVPKit) target, (Throwable) arg);
                break;
            case 5:
                ((FreeWheelAdManager) target).castActive = ((CastStateEvent) arg).castLocation().intValue() != 0;
                break;
            case 6: {
                PlayerStateStream stream = (PlayerStateStream) target;
                Boolean connected = (Boolean) arg;
                // Only a true value emits an auth response; false is ignored, and a null Boolean
                // would throw when unboxed.
                if (connected) {
                    stream.stateSubject.onNext(AuthResponse.of(null));
                }
                break;
            }
            default:
                // Default kind: forwards the player status to the kit's static handler with the
                // activity.
                RTILabPlayerKit.handleStatus((Activity) target, (PlayerStatus) arg);
                break;
        }
    }
}
