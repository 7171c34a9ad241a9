/*
 * Moves a PlayerView in and out of a full-screen presentation inside an Activity and reacts to the
 * device turning. The constructor subscribes a FullscreenListener to the player's window-focus
 * stream, storing the subscription in the caller's CompositeDisposable. It also starts a
 * DeviceOrientationListener that reports to the supplied callback. enterFullscreen saves the
 * player's parent, layout params and orientation in fields and exitFullscreen reads them back, so
 * calls are meant to alternate, enter first.
 */
package player3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.reactive.NetworkAwareActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import it.mediaset.lab.player.kit.PlayerView;

public final class FullscreenHelper {

    public final PlayerView player;
    public final Activity activity;
    /**
     * Set by enterFullscreen when the player is lifted off its parent. Null tells exitFullscreen
     * the player never moved and only needs its saved layout params.
     */
    public ViewGroup originalParent;
    public ViewGroup.LayoutParams originalLayoutParams;
    /**
     * Starts at 1; enterFullscreen overwrites it with the configuration's orientation, and
     * exitFullscreen hands it back to setRequestedOrientation.
     */
    public int originalOrientation;
    public DeviceOrientationListener orientationListener;

    public FullscreenHelper(
            NetworkAwareActivity activity,
            PlayerView player,
            CompositeDisposable disposables,
            OrientationCallback listener) {
        this.originalLayoutParams = null;
        this.originalOrientation = 1;
        this.activity = activity;
        this.player = player;

        Disposable subscription =
                player.windowFocusSubject.subscribe(new FullscreenListener(this, activity));

        disposables.add(subscription);

        // Enabled at once, so orientation callbacks can arrive before any fullscreen call, until
        // disable or stop turns them off.
        DeviceOrientationListener orientationListener =
                new DeviceOrientationListener(activity, listener);
        orientationListener.enable();
        this.orientationListener = orientationListener;
    }

    /**
     * Stops the orientation sensing that the constructor started: once off, turning the device no
     * longer reaches the callback.
     */
    public final void disable() {
        orientationListener.disable();
    }

    /** The name the orientation callback stops the sensing under once landscape is set. */
    public final void stop() {
        disable();
    }

    public static void setImmersive(Activity activity, boolean enable) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (enable) {
            // Sticky immersive mode with hidden status and navigation bars.
            decorView.setSystemUiVisibility(5639);
        } else {
            // Leaving immersive mode clears one window flag and sets every system UI visibility
            // bit to zero, whatever they held before.
            window.clearFlags(1024);
            decorView.setSystemUiVisibility(0);
        }
    }

    @SuppressLint("WrongConstant")
    public final void exitFullscreen() {
        Activity currentActivity = this.activity;
        if (currentActivity != null) {
            currentActivity.setRequestedOrientation(this.originalOrientation);
        }

        ViewGroup parent = this.originalParent;
        PlayerView playerView = this.player;

        // A saved parent means the player was moved to the window root: detach it from wherever it
        // now sits, give back the saved params and reattach it. A failed remove is swallowed so
        // the reattach still runs.
        if (parent != null) {
            ViewParent playerParent = playerView.getParent();
            if (playerParent instanceof ViewGroup) {
                try {
                    ((ViewGroup) playerParent).removeView(playerView);
                } catch (Exception ignore) {}
            }
            ViewGroup.LayoutParams layoutParams = this.originalLayoutParams;
            if (layoutParams != null) {
                playerView.setLayoutParams(layoutParams);
            }
            this.originalParent.addView(playerView);
            this.originalParent = null;
        } else {
            ViewGroup.LayoutParams layoutParams = this.originalLayoutParams;
            if (layoutParams != null) {
                playerView.setLayoutParams(layoutParams);
            }
            this.originalLayoutParams = null;
        }
        setImmersive(currentActivity, false);
    }

    public final void enterFullscreen() {
        ViewGroup rootView;
        PlayerView playerView = this.player;
        ViewParent parent = playerView.getParent();
        Activity currentActivity = this.activity;

        // Without a parent, or with an absent or finishing activity, nothing is saved or moved,
        // yet the bars are still hidden below.
        if (parent != null && currentActivity != null && !currentActivity.isFinishing()) {
            this.originalParent = (ViewGroup) playerView.getParent();
            this.originalOrientation = currentActivity.getResources().getConfiguration().orientation;

            // A player sitting directly in the content view is stretched in place; any other
            // player is lifted out of its parent onto the decor view's root.
            if (((ViewGroup) currentActivity.findViewById(android.R.id.content))
                    != this.originalParent) {
                ViewGroup viewGroup = this.originalParent;
                if (viewGroup != null) {
                    // Move the player onto the window's root view so it covers the screen.
                    this.originalLayoutParams = playerView.getLayoutParams();
                    this.originalParent.removeView(playerView);
                    rootView = (ViewGroup) currentActivity.getWindow().getDecorView().getRootView();
                    if (rootView != null) {
                        // The -1 by -1 size asks for match-parent in both directions, so the
                        // player fills the root.
                        rootView.addView(
                                playerView, new WindowManager.LayoutParams(
                                        -1, -1));
                    }
                }
            } else {
                // Clearing the parent sends exitFullscreen down its restore-params-only path.
                this.originalParent = null;
                this.originalLayoutParams = playerView.getLayoutParams();
                ViewParent playerParent = playerView.getParent();

                ViewGroup.MarginLayoutParams marginLayoutParams;

                // The new params class must match the parent's type: only FrameLayout,
                // RelativeLayout and LinearLayout parents are accepted, and any other parent
                // throws.
                if (playerParent instanceof FrameLayout) {
                    marginLayoutParams = new FrameLayout.LayoutParams(-1, -1);
                } else if (playerParent instanceof RelativeLayout) {
                    marginLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
                } else {
                    if (!(playerParent instanceof LinearLayout)) {
                        throw new IllegalArgumentException(
                                "The PARENT of a FrameLayout container used by the GoogleMediaFramework must be a LinearLayout, FrameLayout, or RelativeLayout. Please ensure that the container is inside one of these three supported view groups.");
                    }
                    marginLayoutParams = new LinearLayout.LayoutParams(-1, -1);
                }
                playerView.setLayoutParams(marginLayoutParams);
            }
            // Requests a fixed orientation code for the activity; exitFullscreen later replaces it
            // with the saved one.
            currentActivity.setRequestedOrientation(6);
        }
        setImmersive(currentActivity, true);
    }
}
