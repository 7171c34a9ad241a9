package core;

import app.model.Video;

import io.reactivex.disposables.CompositeDisposable;

import tracking.PageTracker;

/**
 * Tracks the view of an on-demand video, with the analytics context that came with it.
 */
public final class VodAnalytics {
    private VodAnalytics() {
    }

    public static void track(CompositeDisposable disposables, Video video) {
        PageTracker.track(disposables, video.getAnalyticsContext());
    }
}
