/*
 * Consumes two event streams for a PlayerView, chosen by kind. Kind 0 takes integer playback
 * states and turns them into live-offset resets, buffering and playback analytics events, overlay
 * cleanup and state updates. Any other kind takes controls events that add or remove a view. The
 * view's seeking flag pairs each bufferStart with a single bufferEnd.
 */
package it.mediaset.lab.player.kit;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import app.player.controls.PlayerControlsView;

import io.reactivex.functions.Consumer;

public final class PlayerEventConsumer implements Consumer {
  public final int kind;
  public final PlayerView player;

  public PlayerEventConsumer(PlayerView player, int kind) {
    this.kind = kind;
    this.player = player;
  }

  @Override
  public final void accept(Object value) {
    switch(kind) {
      case 0:
        PlayerView ptr = player;
        Integer state = (Integer) value;
        switch (state) {
          case 1:
            ptr.liveOffsetSubject.onNext(0L);
            break;
          case 2:
            // The seeking flag stops repeated state 2 events from sending a second bufferStart
            // before a state 3 event clears it.
            if (!ptr.seeking) {
              ptr.seeking = true;
              ptr.sendAnalyticsEvent(ptr.createEvent("bufferStart"),
                  ptr.currentPositionSeconds());
            }
            break;
          case 3:
            // getValue() must return a value here, since getState() is called on its result
            // directly.
            if (ptr.playWhenReadySubject.getValue().getState() == 6) {
              ptr.postErrorState(null, 4);
            }
            FrameLayout overlay = ptr.overlayContainer;
            if (overlay != null) {
              overlay.removeAllViews();
              overlay.setVisibility(4);
            }
            if (ptr.seeking) {
              ptr.seeking = false;
              ptr.sendAnalyticsEvent(ptr.createEvent("bufferEnd"), ptr.currentPositionSeconds());
            }
            // A playing event needs all three conditions: the play-when-ready state is not 3, the
            // last playback state is 6, and a play was requested.
            if (ptr.playWhenReadySubject.getValue().getState() != 3 && ptr.playbackStateSubject.getValue().state() == 6 && ptr.playRequested) {
              ptr.sendAnalyticsEvent(ptr.createEvent("playing"), ptr.currentPositionSeconds());
            }
            break;
          // At end of content, eof is sent and the live offset reset before the code decides
          // whether the ad manager or this view finishes playback.
          case 4:
            ptr.sendAnalyticsEvent(ptr.createEvent("eof"), ptr.currentPositionSeconds());
            ptr.postErrorState(null, 11);
            ptr.liveOffsetSubject.onNext(0L);
            PlayerState currentMedia = ptr.currentMedia;
            // hand the end of the content to the ad manager when restart is not allowed for this kind of media
            if (currentMedia != null && ptr.adManager != null
                && (currentMedia.getCurrentAd() instanceof ProgramPlayRequest && !ptr.allowVodRestart
                    || ptr.currentMedia.getCurrentAd() instanceof ResumeInfo && !ptr.allowRestartOnDemand
                    || ptr.currentMedia.getCurrentAd() instanceof PlayRequestWithFlags && !ptr.allowLiveRestart)) {
              ptr.adManager.updateVideoState(4);
            } else {
              ptr.postUpdate(state);
              ptr.onComplete();
            }
            break;
          case 6:
            ptr.sendAnalyticsEvent(ptr.createEvent("ready"), ptr.currentPositionSeconds());
            break;
        }
        // Every state except 4 is posted here; state 4 is posted here only when no ad manager is
        // set.
        if (state != 4 || ptr.adManager == null) {
          ptr.postUpdate(state);
        }
        break;

      default:
        PlayerController.ControlsEvent oe = (PlayerController.ControlsEvent) value;
        PlayerView ptr2 = player;
        int evetValue = oe.type;
        View view = oe.view;
        // Type 1 adds the view; any other type removes it.
        if(evetValue == 1) {
          ptr2.addView(view);
          if(view instanceof PlayerControlsView) {
            if(ptr2.autoPlay == true) {
              NestedScrollView scrollView = ptr2.debugScrollView;
              if (scrollView != null) {
                // bring the scroll view back on top of the controls
                ptr2.removeView(scrollView);
                ptr2.addView(scrollView);
              }
            }
          }
        } else {
          ptr2.removeView(view);
        }
    }
  }
}
