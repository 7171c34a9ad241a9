package it.mediaset.archetype.videoplayer;

/**
 * Flags that indicate the component state of the video player controls
 */
public enum RTIVideoPlayerViewStateFlag {
    /** Flag to indicate the top bar state */
    RTIVideoPlayerViewStateFlagTopBar,

    /** Flag to indicate the center button state */
    RTIVideoPlayerViewStateFlagCenterButton,

    /** Flag to indicate the bottom bar state */
    RTIVideoPlayerViewStateFlagBottomBar
};
