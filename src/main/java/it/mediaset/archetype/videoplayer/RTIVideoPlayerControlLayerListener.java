/*
 * Declares the callbacks a player's control layer reports to whoever implements it. Button taps
 * pass the tapped View. Seek, buffering and bar visibility carry no position, while playback
 * transitions carry the position as a double. Content-level completion or error is reported
 * separately from ad events. Most ad events are keyed by an RTIVideoPlayerAdsIndexPath, some also
 * carrying the IMA Ad object and others the ad's duration and position. Only
 * videoPlayerCanStartWithPosition returns a value; every other member is a void notification.
 */
package it.mediaset.archetype.videoplayer;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public interface RTIVideoPlayerControlLayerListener {

    void videoPlayerDidTapOnFollow(View v);
    void videoPlayerDidTapOnShare(View v);
    void videoPlayerDidTapOnWatchLater(View v);
    void videoPlayerDidTapOnRemoteDevices(View v);
    void videoPlayerDidTapOnClose(View v);
    void videoPlayerDidTapFullscreen(View v);
    /**
     * Seeking is reported as a start/end pair with no position, and buffering as one callback
     * whose boolean tells which way the state changed.
     */
    void videoPlayerOnStartSeek();
    void videoPlayerOnEndSeek();
    void videoPlayerOnBuffering(boolean buffering);

    /**
     * The only callback that returns a value, so the implementer answers here instead of merely
     * being notified.
     */
    boolean videoPlayerCanStartWithPosition(final double position);
    void videoPlayerWillStartWithPosition(double position);
    void videoPlayerWillPlayWithPosition(double position);
    void videoPlayerWillPauseWithPosition(double position);
    void videoPlayerWillReplayFromPosition(double position);
    void videoPlayerDidStartWithPosition(double position);
    void videoPlayerPlayingWithPosition(double position);
    void videoPlayerDidPlayWithPosition(double position);
    void videoPlayerDidPauseWithPosition(double position);
    void videoPlayerDidStopWithPosition(double position);
    void videoPlayerDidReplayFromPosition(double position);
    void videoPlayerDuration(double duration);

    void videoPlayerDidShowPlayerBars();
    void videoPlayerDidHidePlayerBars();

    void videoContentComplete();
    /**
     * Kept separate from videoContentComplete, so an implementer can tell completion of the
     * content alone from completion of content and ads together.
     */
    void videoAndAdsVideoComplete();
    void videoContentError(Exception e);

    /**
     * Ad failures arrive as the IMA AdErrorEvent, unlike content failures in videoContentError,
     * which arrive as a plain Exception.
     */
    void adsVideoPlayerDidFailedWithErrorEvent(AdErrorEvent adErrorEvent);
    /**
     * Start and stop share an int session identifier, so an implementer can pair them.
     */
    void adsVideoPlayerDidStartSession(int sessionID);
    void adsVideoPlayerDidStopSession(int sessionID);

    void adsVideoPlayerLoadedAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath);

    /**
     * The variants from here to the next group pass the IMA Ad alongside the index path.
     */
    void adsVideoPlayerStartedAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad adsController);
    void adsVideoPlayerPauseContent(RTIVideoPlayerAdsIndexPath indexPath, Ad adsController);
    void adsVideoPlayerResumeContent(RTIVideoPlayerAdsIndexPath indexPath, Ad adsController);
    void adsVideoPlayerPlayingMidPointAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath);
    void adsVideoPlayerPlayingThirdQuartileAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath);
    void adsVideoPlayerPlayingFirstQuartileAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath);
    /**
     * Overloaded with the duration/position form further down; an implementer must provide both,
     * and which one runs depends on the argument types at the call.
     */
    void adsVideoPlayerDidPauseAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad adsController);
    void adsVideoPlayerDidResumeAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad adsController);
    void adsVideoPlayerDidCompleteAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad adsController);

    void adsVideoPlayerDidStartAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double duration, double position);
    void adsVideoPlayerPlayingAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double duration, double position);
    void adsVideoPlayerDidResumeAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double duration, double position);
    void adsVideoPlayerDidTapAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double duration, double position);
    void adsVideoPlayerDidPauseAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double duration, double position);
}
