/*
 * Declares the public events of an RTIVideoPlayerView. Most callbacks pass the emitting view
 * first, so one listener can serve several players. The set broadly parallels
 * RTIVideoPlayerControlLayerListener: taps, the will/did playback transitions with a double
 * position, bar visibility, completion and ad events by RTIVideoPlayerAdsIndexPath. There are
 * differences, though. No seek or buffering callbacks appear here, and no ad callback receives the
 * IMA Ad object. In their place come threshold-state changes, a cellular-start failure, a loading
 * failure, and remote-device connect and disconnect, which take no view argument at all. Errors
 * come as an Exception for content and as an AdErrorEvent for ads.
 */
package it.mediaset.archetype.videoplayer;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import it.ixnenex.isstreaming.Device;

/**
 * Listener for the events of a RTIVideoPlayerView.
 */
public interface RTIVideoPlayerListener {

    //Controls actions
    void rtiVideoPlayerDidTapOnFollow(final RTIVideoPlayerView player, final View view);
    /**
     * Tap callbacks pass both the player and the tapped View, so the handler can anchor UI such as
     * a menu or share sheet to the control.
     */
    void rtiVideoPlayerDidTapOnWatchLater(final RTIVideoPlayerView player, final View view);
    void rtiVideoPlayerDidTapOnShare(final RTIVideoPlayerView player, final View view);
    void rtiVideoPlayerDidTapOnRemoteDevice(final RTIVideoPlayerView player, final View view);
    void rtiVideoPlayerDidTapOnClose(final RTIVideoPlayerView player, final View view);
    void rtiVideoPlayerDidTapFullscreen(final RTIVideoPlayerView player, final View view);


    /**
     * The only member returning a value: the listener's answer for whether playback may begin at
     * the given position.
     */
    boolean rtiVideoPlayerCanStartWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerWillStartWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerWillPlayWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerWillPauseWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerWillReplayFromPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);

    void rtiVideoPlayerDidStartWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerPlayingWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerDidPlayWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerDidPauseWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerDidStopWithPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    void rtiVideoPlayerDidReplayFromPosition(final RTIVideoPlayerView rtiVideoPlayerView, final double position);
    /**
     * Reports the total length rather than a transition; it uses the same double unit as the
     * positions passed to the other playback callbacks.
     */
    void rtiVideoPlayerDuration(final RTIVideoPlayerView rtiVideoPlayerView, final double duration);

    void rtiVideoPlayerDidShowPlayerBars(final RTIVideoPlayerView rtiVideoPlayerView);

    void rtiVideoPlayerDidHidePlayerBars(final RTIVideoPlayerView rtiVideoPlayerView);

    /**
     * Content failures are delivered as a plain Exception; ad failures use
     * rtiVideoPlayerDidFailedAdWithErrorEvent instead.
     */
    void rtiVideoPlayerDidFailedWithError(RTIVideoPlayerView rtiVideoPlayerView, Exception exception);

    /**
     * Two distinct completion events exist, this one and rtiVideoPlayerContentComplete, so an
     * implementer must decide which one ends its own flow.
     */
    void rtiVideoPlayerVideoComplete(final RTIVideoPlayerView rtiVideoPlayerView);

    void rtiVideoPlayerContentComplete(final RTIVideoPlayerView rtiVideoPlayerView);

    /**
     * The new state comes before the previous one in the parameter list; swapping them in an
     * implementation silently inverts every transition.
     */
    void rtiVideoPlayerDidChangeThresholdState(final RTIVideoPlayerView rtiVideoPlayerView, final RTIVideoPlayerView.RTIVideoPlayerViewThresholdState toState, final RTIVideoPlayerView.RTIVideoPlayerViewThresholdState fromState);

    /** ADVERTISING */
    void rtiVideoPlayerDidFailedStartOverCellular(RTIVideoPlayerView rtiVideoPlayerView);
    /**
     * Takes only the view, with no exception or cause, unlike rtiVideoPlayerDidFailedWithError.
     */
    void rtiVideoPlayerLoadingFailed(RTIVideoPlayerView rtiVideoPlayerView);
    void rtiVideoPlayerDidFailedAdWithErrorEvent(RTIVideoPlayerView rtiVideoPlayerView,
                                                final AdErrorEvent adErrorEvent);

    /**
     * Start and stop share an int session identifier that lets the listener pair them per player.
     */
    void rtiVideoPlayerDidStartAdSession(RTIVideoPlayerView rtiVideoPlayerView, int sessionID);

    void rtiVideoPlayerDidStopAdSession(RTIVideoPlayerView rtiVideoPlayerView, int sessionID);

    /**
     * Ad callbacks here identify the ad only by its index path, never by the IMA Ad object.
     */
    void rtiVideoPlayerLoadedAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                                 final RTIVideoPlayerAdsIndexPath indexPath);

    void rtiVideoPlayerStartedAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                            final RTIVideoPlayerAdsIndexPath indexPath);
    void rtiVideoPlayerPlayingMidPointAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                               final RTIVideoPlayerAdsIndexPath indexPath);
    void rtiVideoPlayerPlayingThirdQuartileAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                                    final RTIVideoPlayerAdsIndexPath indexPath);
    void rtiVideoPlayerPlayingFirstQuartileAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                                    final RTIVideoPlayerAdsIndexPath indexPath);
    void rtiVideoPlayerDidCompleteAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                                final RTIVideoPlayerAdsIndexPath indexPath);

    /**
     * From here the ad callbacks also carry the ad's duration and current position, letting a
     * listener compute progress, e.g. position 7.5 of duration 30 is a quarter through.
     */
    void rtiVideoPlayerDidStartAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                              final RTIVideoPlayerAdsIndexPath indexPath,
                                              double duration, double position);
    void rtiVideoPlayerDidTapAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                             final RTIVideoPlayerAdsIndexPath indexPath,
                                             double duration, double position);
    void rtiVideoPlayerPlayingAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                           final RTIVideoPlayerAdsIndexPath indexPath,
                                           double duration, double position);

    void rtiVideoPlayerDidResumeAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                            final RTIVideoPlayerAdsIndexPath indexPath,
                                            double duration, double position);

    void rtiVideoPlayerDidPauseAdAtIndexPath(RTIVideoPlayerView rtiVideoPlayerView,
                                            final RTIVideoPlayerAdsIndexPath indexPath,
                                            double duration, double position);

    /**
     * No RTIVideoPlayerView parameter, so when several players share this listener the device
     * alone must identify the session.
     */
    void rtiVideoPlayerDidConnectToRemoteDevice(final Device device);

    void rtiVideoPlayerDidDisconnectFromRemoteDevice(final Device device);

}
