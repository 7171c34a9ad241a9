/*
 * Handles values from RxJava streams, with an integer kind choosing the branch. Kinds 0, 2, 9 and
 * 10 each queue a fresh HIGH-priority feed request for the menu, home, last-hour or services
 * screen. Kind 7 updates the player controls from a cast-state pair, and kind 1 reports player
 * errors to a VodActivity. Other kinds pass events or errors to SDK handlers, store continue-watch
 * data, register disposables with a player view, or push values into a BehaviorSubject.
 */
package app.reactive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import app.sections.HomeErrorListener;
import app.sections.HomeFragment;
import app.sections.HomeResponseListener;
import app.sections.LastHourErrorListener;
import app.sections.LastHourFragment;
import app.sections.LastHourResponseListener;
import app.sections.ServicesErrorListener;
import app.sections.ServicesFragment;
import app.sections.ServicesResponseListener;
import com.android.volley.Request;
import app.player.controls.BingeState;
import app.player.controls.PlayerControlsView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import it.obvara.tg5.activity.VodActivity;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.internal.SegmentationProvider;
import it.mediaset.lab.login.kit.internal.screenset.ScreenSetEvent;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.CastDeviceName;
import it.mediaset.lab.player.kit.internal.CastStateEvent;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.tg5.android.R;
import tasks.TaskQueue;
import network.TaskRequest;

public final class ResultConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                DeepLinkActivity activity = (DeepLinkActivity) target;
                String url = (String) arg;
                // The queue entry for this URL is invalidated before the menu request is added
                // under the tag "BaseActivity". MenuResponseListener receives the response, and
                // ErrorResponseListener receives failures.
                TaskQueue.invalidate(url);
                TaskRequest request = new TaskRequest(url, new MenuResponseListener(activity),
                        new ErrorResponseListener());
                request.priority = Request.Priority.HIGH;
                TaskQueue.add(request, "BaseActivity");
                break;
            }
            case 1: {
                VodActivity activity = (VodActivity) target;
                Throwable error = (Throwable) arg;
                error.getMessage();
                // The message is read and then the activity's player error handler runs, whatever
                // the throwable is.
                activity.onPlayerError();
                break;
            }
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                String url = (String) arg;
                // Same pattern as kind 0, but with the home listeners and the tag "f", which kinds
                // 9 and 10 share.
                TaskQueue.invalidate(url);
                TaskRequest request = new TaskRequest(url, new HomeResponseListener(fragment),
                        new HomeErrorListener(fragment));
                request.priority = Request.Priority.HIGH;
                TaskQueue.add(request, "f");
                break;
            }
            case 3:
                RTILabLoginKit.handleScreenSetEvent((RTILabLoginKit) target, (ScreenSetEvent) arg);
                break;
            case 4:
                SegmentationProvider.handleTokenRefreshError((SegmentationProvider) target, (Throwable) arg);
                break;
            case 5:
                RTILabOVPKit.handleRequestError((RTILabOVPKit) target, (Throwable) arg);
                break;
            case 6:
                ((ContinueWatchManager) target).cachedData = (ContinueWatchManager.WatchData) arg;
                break;
            case 7: {
                PlayerController controller = (PlayerController) target;
                Pair pair = (Pair) arg;
                CastStateEvent castState = (CastStateEvent) pair.first;
                boolean fullscreenAllowed = (Boolean) pair.second;
                // Without controls the cast state is ignored.
                if (controller.mControls != null) {
                    int state = castState.castLocation();
                    // Only location 1 counts as casting here, whereas FreeWheelAdManager via
                    // EventConsumer kind 5 treats any non-zero location as active.
                    boolean casting = state == 1;
                    controller.mControls.setCastActive(casting);
                    controller.mControls.setVolumeVisible(!casting);
                    // The fullscreen button is hidden only while casting and pair.second is false:
                    // casting with false gives false, and casting with true gives true.
                    controller.mControls.setFullscreenVisible(!casting || fullscreenAllowed);
                    if (casting) {
                        PlayerControlsView controlBar = controller.mControls;
                        // While casting, the controls are reset, auto-hide is blocked and the
                        // binge panel is closed with REMOVED_BY_CAST before its overlay is hidden.
                        controlBar.onReset();
                        controlBar.autoHideBlocked = true;
                        controlBar.refreshControls();
                        VodSkinView skin = controller.vodControl;
                        skin.closeBinge(BingeState.REMOVED_BY_CAST);
                        skin.bingeController.hideOverlay();
                        CastDeviceName device = castState.castDeviceName();
                        if (device != null) {
                            String deviceName = device.deviceName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                PlayerControlsView bar = controller.mControls;
                                String labelTemplate = device.castDeviceNameTemplate();
                                TextView view = (TextView) bar.findViewWithTag("castLabel");
                                if (view != null && !TextUtils.isEmpty(deviceName)) {
                                    // 0 is View.VISIBLE, so the label is shown only when it is
                                    // currently hidden.
                                    if (view.getVisibility() != 0) {
                                        bar.setTaggedVisible("castLabel", true);
                                    }
                                    Context context = view.getContext();
                                    if (context != null) {
                                        // The template is used only if it contains "#deviceName#":
                                        // "On #deviceName#" with "Living room" gives "On Living
                                        // room". Otherwise the string resource is formatted with
                                        // the device name.
                                        view.setText(!TextUtils.isEmpty(labelTemplate)
                                                && labelTemplate.contains("#deviceName#")
                                                ? labelTemplate.replace("#deviceName#", deviceName)
                                                : String.format(context.getString(R.string.reproduced_on_cast_device),
                                                deviceName));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 8:
                ((PlayerView) target).addDisposable((Disposable) arg);
                break;
            case 9: {
                // The last-hour feed, requested as the home feed is (kind 2).
                LastHourFragment fragment = (LastHourFragment) target;
                String url = (String) arg;
                TaskQueue.invalidate(url);
                TaskRequest request = new TaskRequest(url, new LastHourResponseListener(fragment),
                        new LastHourErrorListener(fragment));
                request.priority = Request.Priority.HIGH;
                TaskQueue.add(request, "f");
                break;
            }
            case 10: {
                // The services feed, requested as the home feed is (kind 2).
                ServicesFragment fragment = (ServicesFragment) target;
                String url = (String) arg;
                TaskQueue.invalidate(url);
                TaskRequest request = new TaskRequest(url, new ServicesResponseListener(fragment),
                        new ServicesErrorListener(fragment));
                request.priority = Request.Priority.HIGH;
                TaskQueue.add(request, "f");
                break;
            }
            default:
                ((io.reactivex.subjects.BehaviorSubject) target).onNext(arg);
                break;
        }
    }
}
