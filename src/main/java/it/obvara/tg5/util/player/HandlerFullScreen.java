/*
 * Moves a PlayerEmbedView between its inline parent and a full-screen presentation, and switches
 * the system bars to match. moveVideoToLandscape records the player's parent, layout params and
 * requested orientation, then either moves the player onto the window's decor root view or
 * stretches it in place, and requests landscape. moveVideoToContainer uses the same saved fields
 * to undo whichever was done. The constructor starts an OrientationManager that forwards coarse
 * orientation changes to the listener, and release stops it and drops the activity and player
 * references.
 */
package it.obvara.tg5.util.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.mediaset.lab.playerembed.PlayerEmbedView;

public class HandlerFullScreen {

    /**
     * Parent the player was removed from for full screen. It is null when the player was stretched
     * in place or has already been put back, and that choice selects the branch in
     * moveVideoToContainer.
     */
    private ViewGroup mUserPlayingVideoPlayerContainer;
    /**
     * Layout params captured before the player is moved or stretched, reapplied when it returns.
     */
    private ViewGroup.LayoutParams mPreviousLayoutParams = null;
    /**
     * Requested orientation restored by moveVideoToContainer; it stays portrait until a landscape
     * move records one.
     */
    private int mPreviousOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private Activity mActivity;

    private PlayerEmbedView playerView;
    private OrientationManager orientationManager;

    public HandlerFullScreen(Activity activity, PlayerEmbedView playerView, OnOrientationListener listener) {
        mActivity = activity;
        this.playerView = playerView;
        playerView.windowFocusChanges().subscribe(b -> {
            // Full-screen system UI is reapplied only when the focus stream emits true and the
            // first fullscreen value is true. blockingGet waits on the emitting thread, and
            // firstOrError makes it throw if that stream ends empty.
            if (b && this.playerView != null && this.playerView.isFullscreen().firstOrError().blockingGet()) {
                updateFullscreenSystemUi(activity, true);
            }
        });
        // The orientation listener is enabled here and disabled on release.
        orientationManager = new OrientationManager(activity, SensorManager.SENSOR_DELAY_NORMAL, listener);
        orientationManager.enable();
    }

    /**
     * The orientation is restored first. The player then goes back to its saved parent with its
     * old params, or, if it was stretched in place, gets its old params back and the saved params
     * are forgotten.
     */
    public void moveVideoToContainer() {
        if (mActivity != null) {
            mActivity.setRequestedOrientation(mPreviousOrientation);
        }
        if (mUserPlayingVideoPlayerContainer != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            if (mPreviousLayoutParams != null) {
                playerView.setLayoutParams(mPreviousLayoutParams);
            }
            mUserPlayingVideoPlayerContainer.addView(playerView);
            // Clearing the parent means a repeated call takes the in-place branch instead of
            // moving the view again.
            mUserPlayingVideoPlayerContainer = null;
        } else {
            if (mPreviousLayoutParams != null) {
                playerView.setLayoutParams(mPreviousLayoutParams);
            }
            mPreviousLayoutParams = null;
        }
        updateFullscreenSystemUi(mActivity, false);
    }

    public void moveVideoToLandscape() {

        // Nothing is moved unless the player is attached and the activity is alive, but the system
        // UI is still switched to full screen at the end.
        if (playerView.getParent() != null && mActivity != null && !mActivity.isFinishing()) {

            mUserPlayingVideoPlayerContainer = (ViewGroup) playerView.getParent();

            if (mActivity != null) {
                // This stores the requested ActivityInfo orientation, which moveVideoToContainer
                // later passes back to setRequestedOrientation.
                mPreviousOrientation = mActivity.getRequestedOrientation();
            }

            ViewGroup rootViewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
            // When the player's parent is the activity's top-level content layout, the player is
            // resized inside it instead of being moved to the decor root.
            if (rootViewGroup.getChildAt(0) != mUserPlayingVideoPlayerContainer) {
                // Move the view from its container to the Window Root ViewGroup
                if (mUserPlayingVideoPlayerContainer != null) {
                    // Params are saved before removeView so they can be reapplied once the player
                    // goes back to this parent.
                    mPreviousLayoutParams = playerView.getLayoutParams();

                    mUserPlayingVideoPlayerContainer.removeView(playerView);
                    ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView().getRootView();
                    // adds to the ROOT of the Window so that
                    // VideoView will be visible in full screen
                    if (viewGroup != null) {
                        // -1 is MATCH_PARENT, so the player fills the decor root in both
                        // dimensions.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-1, -1);

                        viewGroup.addView(playerView, lp);
                    }
                }
            } else {
                // the container is the content root: stretch the player in place
                mUserPlayingVideoPlayerContainer = null;
                mPreviousLayoutParams = playerView.getLayoutParams();

                // This throws IllegalArgumentException if the parent is not a FrameLayout,
                // RelativeLayout or LinearLayout.
                ViewGroup.LayoutParams params = getLayoutParamsBasedOnParent(playerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                playerView.setLayoutParams(params);
            }
            // SENSOR_LANDSCAPE lets the sensor choose between the two landscape directions; older
            // releases get fixed LANDSCAPE.
            mActivity.setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        updateFullscreenSystemUi(mActivity, true);
    }

    /**
     * Enabling picks flags by API level. On KitKat and later the result is LOW_PROFILE,
     * LAYOUT_FULLSCREEN, FULLSCREEN, LAYOUT_HIDE_NAVIGATION, HIDE_NAVIGATION and IMMERSIVE_STICKY.
     * From JELLY_BEAN_MR2 up to KitKat it is the first three, and below that it is LOW_PROFILE
     * plus the window FLAG_FULLSCREEN. Disabling clears both mechanisms, whichever one was used.
     */
    private void updateFullscreenSystemUi(Activity activity, boolean fullscreenEnabled) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (fullscreenEnabled) {
            int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                flags = flags
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flags = flags
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            decorView.setSystemUiVisibility(flags);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

    }

    /**
     * Drops the references and disables the orientation listener. The focus subscription stays active, and
     * the move methods must not be called after this.
     */
    public void release() {
        orientationManager.disable();
        this.playerView = null;
        this.mActivity = null;
    }

    /**
     * Builds params of the type the view's current parent expects. It checks FrameLayout, then
     * RelativeLayout, then LinearLayout, so a parent that extends one of them matches the first
     * check it passes.
     */
    ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view,
                                                        int newWidth, int newHeight)
            throws IllegalArgumentException {

        ViewGroup.LayoutParams lp = null;
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            lp = new android.widget.FrameLayout.LayoutParams(newWidth,
                    newHeight);
        } else if (parent instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(newWidth, newHeight);
        } else if (parent instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(newWidth, newHeight);
        } else {
            throw new IllegalArgumentException(
                    "The PARENT of a FrameLayout container used by the GoogleMediaFramework must be a "
                            +
                            "LinearLayout, FrameLayout, or RelativeLayout. Please "
                            +
                            "ensure that the container is inside one of these three supported view groups.");
        }
        return lp;
    }
}
