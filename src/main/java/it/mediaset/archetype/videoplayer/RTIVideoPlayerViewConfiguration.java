/*
 * Holds the UI flags for one video player. These are the presentation mode, a set of capability
 * switches, and three EnumSets of RTIVideoPlayerViewStateFlag choosing which control parts show
 * while playing, paused or stopped. Everything is plain mutable state behind getters and setters,
 * with no validation and no notification, so callers read values at the time they need them.
 */
package it.mediaset.archetype.videoplayer;

import java.util.EnumSet;

/**
 * Struct that indicate the flag for ui configuration of a video player
 */
public class RTIVideoPlayerViewConfiguration {

    /**
     * Set by field initializer rather than the constructor, so every new instance starts in
     * STANDARD; setPresentationMode accepts any value, including null.
     */
    private RTIVideoPlayer.PresentationMode presentationMode = RTIVideoPlayer.PresentationMode.STANDARD;
    private boolean canFullscreen;
    private boolean canFullscreenOnRotation;
    private boolean canFloatOnScreen;
    private boolean canShare;
    private boolean canWatchLater;
    private boolean canFollow;
    private EnumSet<RTIVideoPlayerViewStateFlag> playingViewState;
    private EnumSet<RTIVideoPlayerViewStateFlag> pausedViewState;
    private EnumSet<RTIVideoPlayerViewStateFlag> stoppedViewState;

    private boolean canCloseOnAdv;
    private boolean canStreamToRemoteDevice;

    /**
     * Defaults are permissive for layout features and off for the rest. Fullscreen, fullscreen on
     * rotation, floating, share and watch later are on; follow, closing during an ad and remote
     * streaming are off.
     */
    public RTIVideoPlayerViewConfiguration(){
        this.canFullscreen = true;
        this.canFullscreenOnRotation = true;
        this.canFloatOnScreen = true;
        this.canShare = true;
        this.canWatchLater = true;
        this.canFollow = false;
        this.canCloseOnAdv = false;
        this.canStreamToRemoteDevice = false;
        // allOf builds three separate sets, so by default every state shows top bar, center button
        // and bottom bar, and changing one set leaves the other two untouched.
        this.playingViewState = EnumSet.allOf(RTIVideoPlayerViewStateFlag.class);
        this.pausedViewState = EnumSet.allOf(RTIVideoPlayerViewStateFlag.class);
        this.stoppedViewState = EnumSet.allOf(RTIVideoPlayerViewStateFlag.class);
    }

    public boolean isCanCloseOnAdv() {
        return canCloseOnAdv;
    }

    public void setCanCloseOnAdv(boolean canCloseOnAdv) {
        this.canCloseOnAdv = canCloseOnAdv;
    }

    public boolean isCanStreamToRemoteDevice() {
        return canStreamToRemoteDevice;
    }

    public void setCanStreamToRemoteDevice(boolean canStreamToRemoteDevice) {
        this.canStreamToRemoteDevice = canStreamToRemoteDevice;
    }

    /**
     * Returns the stored enum directly; it is null only if a caller set it so.
     */
    public RTIVideoPlayer.PresentationMode getPresentationMode() {

        return presentationMode;
    }

    public void setPresentationMode(RTIVideoPlayer.PresentationMode presentationMode) {

        this.presentationMode = presentationMode;
    }

    public boolean isCanFullscreen() {
        return canFullscreen;
    }

    public void setCanFullscreen(boolean canFullscreen) {
        this.canFullscreen = canFullscreen;
    }

    public boolean isCanFullscreenOnRotation() {
        return canFullscreenOnRotation;
    }

    public void setCanFullscreenOnRotation(boolean canFullscreenOnRotation) {
        this.canFullscreenOnRotation = canFullscreenOnRotation;
    }

    public boolean isCanFloatOnScreen() {
        return canFloatOnScreen;
    }

    public void setCanFloatOnScreen(boolean canFloatOnScreen) {
        this.canFloatOnScreen = canFloatOnScreen;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isCanWatchLater() {
        return canWatchLater;
    }

    public void setCanWatchLater(boolean canWatchLater) {
        this.canWatchLater = canWatchLater;
    }

    public boolean isCanFollow() {
        return canFollow;
    }

    public void setCanFollow(boolean canFollow) {
        this.canFollow = canFollow;
    }

    /**
     * Returns the stored set itself, so adding or removing flags on the result changes this
     * configuration directly.
     */
    public EnumSet<RTIVideoPlayerViewStateFlag> getPausedViewState() {
        return pausedViewState;
    }

    /**
     * Stores the caller's set by reference without a copy or null check, so later changes the
     * caller makes to it show through here.
     */
    public void setPausedViewState(EnumSet<RTIVideoPlayerViewStateFlag> pausedViewState) {
        this.pausedViewState = pausedViewState;
    }

    public EnumSet<RTIVideoPlayerViewStateFlag> getPlayingViewState() {
        return playingViewState;
    }

    public void setPlayingViewState(EnumSet<RTIVideoPlayerViewStateFlag> playingViewState) {
        this.playingViewState = playingViewState;
    }

    public EnumSet<RTIVideoPlayerViewStateFlag> getStoppedViewState() {
        return stoppedViewState;
    }

    /**
     * Like the other state setters, it keeps the given reference as is; an empty EnumSet means no
     * control part is flagged for the stopped state.
     */
    public void setStoppedViewState(EnumSet<RTIVideoPlayerViewStateFlag> stoppedViewState) {
        this.stoppedViewState = stoppedViewState;
    }


}
