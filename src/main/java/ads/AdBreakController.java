/*
 * Runs ad breaks from in-stream cues. Each cue's id is matched against the source URLs of ads in
 * the queued breaks, and the result starts or ends ads and breaks, fires tracking and listener
 * callbacks, and arms a timer that closes the ad or break when cues stop arriving. Player calls
 * such as pause, resume, suspend, clearPause and stop record tracking events and state. They also
 * freeze the ad clock by stamping a pause time and later moving the ad's start time forward. The
 * queue, current break and ad, last and pending cue, and timer handle are shared under the
 * controller's monitor, and the timer task calls back into endAd or endBreak under that same lock.
 */
package ads;

import ads.AdCue.CuePosition;
import ads.model.Ad;
import ads.model.AdBreak;
import ads.model.TrackingEvents;
import app.callback.CallbackRegistrar;
import app.log.DebugLog;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import streaming.manifest.ManifestLoader;

/**
 * The state values used here are 4, set by pause; 6, set by resume; and 7, set by stop. Value 3 is
 * only tested.
 */
public final class AdBreakController extends AdListener {

    public static final int STATE_IDLE = 0;
    /**
     * The last accepted cue. New cues are checked against it for duplicates and ordering, and
     * endBreak clears it.
     */
    public AdCue lastCue;
    /**
     * A start cue that matched no queued ad. While it is set, shouldPreempt returns false and the
     * cue timer ends the whole break instead of just the ad.
     */
    public AdCue pendingCue;
    /**
     * resume starts this loader on entering state 6 if it has not started yet.
     */
    public ManifestLoader adLoader;
    public CallbackRegistrar<AdCue> cueList;
    public AdCueObserver tracker;
    /**
     * Sets the timer delay for END cues and for the break timeout, and is the slack allowed when
     * ending filler ads early.
     */
    public int delayMillis;
    /**
     * The handle of the armed timer. scheduleForCue and scheduleTimeout cancel it before arming a
     * new one, so at most one of theirs is live.
     */
    public ScheduledFuture pendingTask;

    /**
     * Ends a suspension. Only in state 6 does it move the current ad's start past the suspended
     * interval and re-arm the cue timer; with no ad it arms the break timeout instead. In other
     * states the flag is just cleared.
     */
    @Override
    public final void clearPause() {
        synchronized (this) {
            this.paused = false;
            if (this.state == 6) {
                if (getCurrentAd() != null) {
                    Ad currentAd = getCurrentAd();
                    long j = System.currentTimeMillis();
                    synchronized (currentAd) {
                        long j2 = currentAd.lastPosition;
                        // -1 means no pause stamp is recorded, and resetting it stops a second
                        // call from shifting twice. Example: an ad starts at 10,000, pauses at
                        // 15,000 and resumes at 18,000, giving a start of 13,000, so at 20,000 the
                        // elapsed time is 7,000.
                        if (j2 != -1) {
                            // Move the start time forward by the time spent paused.
                            currentAd.startOffset += Math.max(j - j2, 0);
                            currentAd.lastPosition = -1;
                        }
                    }
                    scheduleForCue(null);
                } else {
                    scheduleTimeout();
                }
            }
        }
    }

    /**
     * cancel(false) does not interrupt a task already running, so a timer firing at the same
     * moment still runs endAd or endBreak once it gets the lock.
     */
    public final synchronized void cancelTimer() {
        ScheduledFuture scheduledFuture = this.pendingTask;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
            this.pendingTask = null;
            DebugLog.trace();
        }
    }

    /**
     * The paused flag makes onCue ignore cues. In state 4, pause has already cancelled the timer
     * and stamped the ad, so this method does neither.
     */
    @Override
    public final void suspend() {
        synchronized (this) {
            this.paused = true;
            if (this.state != 4) {
                cancelTimer();
                if (getCurrentAd() != null) {
                    Ad currentAd = getCurrentAd();
                    long i = System.currentTimeMillis();
                    synchronized (currentAd) {
                        currentAd.lastPosition = i;
                    }
                }
            }
        }
    }

    /**
     * Acts only when not already in state 4, so "pause" is tracked once per pause. The ad is not
     * stamped if suspend already set paused, which keeps the earlier suspension time as the start
     * of the frozen interval.
     */
    @Override
    public final void pause() {
        synchronized (this) {
            if (this.state != 4) {
                synchronized (this) {
                    if (this.state != 4) {
                        trackEvent("pause");
                    }
                    this.state = 4;
                }
                cancelTimer();
                if (getCurrentAd() != null && !this.paused) {
                    Ad currentAd = getCurrentAd();
                    long i = System.currentTimeMillis();
                    synchronized (currentAd) {
                        currentAd.lastPosition = i;
                    }
                }
            }
        }
    }

    /**
     * The time shift and timer apply only when leaving state 4 while not suspended; a suspended
     * player gets them from clearPause later. It then tracks "resume" only when coming from 4 or
     * 7, and the move to state 6 happens once.
     */
    @Override
    public final void resume() {
        synchronized (this) {
            int currentState = this.state;
            if (currentState == 4 && !this.paused) {
                if (getCurrentAd() != null) {
                    Ad currentAd = getCurrentAd();
                    long j = System.currentTimeMillis();
                    synchronized (currentAd) {
                        long j2 = currentAd.lastPosition;
                        if (j2 != -1) {
                            // Move the start time forward by the time spent paused.
                            currentAd.startOffset += Math.max(j - j2, 0);
                            currentAd.lastPosition = -1;
                        }
                    }
                    scheduleForCue(null);
                } else {
                    scheduleTimeout();
                }
            }
            if (currentState != 6) {
                synchronized (this) {
                    int i = this.state;
                    if (i == 4 || i == 7) {
                        trackEvent("resume");
                    }
                    this.state = 6;
                }
                ManifestLoader manifestLoader = this.adLoader;
                if (manifestLoader != null && !manifestLoader.started) {
                    manifestLoader.start();
                }
            }
        }
    }

    /**
     * Tracks "closeLinear" once unless the state is already 7 or 3. It does not cancel the timer
     * or end the current ad.
     */
    @Override
    public final void stop() {
        synchronized (this) {
            synchronized (this) {
                int i = this.state;
                if (i != 7 && i != 3) {
                    trackEvent("closeLinear");
                }
                this.state = 7;
            }
        }
    }

    /**
     * Returns 0 on a match and -1 otherwise. On a match, the ads before the match in its break and
     * all breaks before that break are removed, so the matching ad ends up at index 0 of
     * pendingBreaks.get(0). The caller relies on this when it indexes with the returned value.
     */
    public final synchronized int skipToCue(String str) {
        if (this.pendingBreaks.size() == 0) {
            return -1;
        }
        for (int i = 0; i < this.pendingBreaks.size(); i++) {
            AdBreak adBreak = this.pendingBreaks.get(i);
            int i2 = 0;
            for (Ad ad : adBreak.getAds()) {
                if (ad.sourceUrl.equals(str)) {
                    break;
                }
                i2++;
            }
            // Example: with breaks [B0: a, b] and [B1: c, d] and an id matching d, the match is
            // found at i = 1 and i2 = 1, so c is removed, then B0, leaving [B1: d]. With no match,
            // i2 equals the ad count and the search moves on.
            if (i2 < adBreak.getAds().size()) {
                for (int i3 = 0; i3 < i2; i3++) {
                    adBreak.ads.remove(0);
                }
                if (i > 0) {
                    for (int i4 = 0; i4 < i; i4++) {
                        this.pendingBreaks.remove(0);
                    }
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * The first argument is the previously accepted cue and the second is the new one. The result
     * is true when the new cue should be treated as moving playback forward.
     */
    public final boolean shouldPreempt(AdCue adCue, AdCue adCue2) {
        if (this.pendingCue != null) {
            DebugLog.trace();
            return false;
        } else if (adCue == null) {
            return true;
        } else if (!adCue2.id.equals(adCue.id)) {
            return adCue2.isStart();
        } else {
            // For the same id, a higher sequence wins and a lower one loses. At an equal sequence,
            // a later position order wins, and a MID cue with equal order also counts, so progress
            // cues keep being accepted. Example: orders 1 then 2 give true, while equal non-MID
            // orders give false.
            int i = adCue2.sequence - adCue.sequence;
            if (i == 0) {
                CuePosition cuePosition = adCue2.position;
                CuePosition cuePosition2 = adCue.position;
                if (cuePosition2 == null) {
                    return true;
                }
                int order = cuePosition.order - cuePosition2.order;
                if (order <= 0 && (cuePosition != CuePosition.MID || order != 0)) {
                    return false;
                }
                return true;
            } else if (i > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Does nothing outside a break. Listeners receive the finished break before it is cleared.
     * Afterwards cues, ad and break are reset, so the next cue is compared against nothing.
     */
    public final void endBreak() {
        synchronized (this) {
            if (!this.inBreak) {
                return;
            }
            if (getCurrentBreak() != null) {
                scheduleTracking(getCurrentBreak().trackingEvents.get("breakEnd"));
            }
            this.inBreak = false;
            for (AdBreakListener adBreakListener : getListenersFor("breakend")) {
                adBreakListener.onBreakEnd(getCurrentBreak());
            }
            // The finished break is removed by identity, because skipToCue may already have
            // dropped it so that the head of pendingBreaks is the next break.
            if (this.pendingBreaks.size() > 0) {
                this.pendingBreaks.remove(getCurrentBreak());
                DebugLog.trace();
                this.pendingBreaks.size();
            }
            this.lastCue = null;
            this.pendingCue = null;
            synchronized (this) {
                this.currentAd = null;
            }
            synchronized (this) {
                this.currentBreak = null;
            }
        }
    }

    /**
     * inBreak blocks a second open until endBreak runs. With an empty queue, currentBreak is null
     * and breakstart listeners still get called, with null.
     */
    public final void startBreak() {
        synchronized (this) {
            if (this.inBreak) {
                return;
            }
            this.inBreak = true;
            AdBreak adBreak = this.pendingBreaks.size() > 0 ? this.pendingBreaks.get(0) : null;
            synchronized (this) {
                this.currentBreak = adBreak;
            }
            DebugLog.trace();
            this.pendingBreaks.size();
            if (getCurrentBreak() != null) {
                scheduleTracking(getCurrentBreak().trackingEvents.get("breakStart"));
            }
            for (AdBreakListener adBreakListener : getListenersFor("breakstart")) {
                adBreakListener.onBreakStart(getCurrentBreak());
            }
        }
    }

    /**
     * Reports progress at the ad's full duration before listeners run, then drops the ad from its
     * break. An emptied break closes at once; otherwise the timeout gives a following cue
     * delayMillis to start the next ad before the break closes.
     */
    public final void endAd() {
        synchronized (this) {
            if (getCurrentAd() == null) {
                return;
            }
            cancelTimer();
            trackOffsets(getCurrentAd().duration);
            for (AdBreakListener adBreakListener : getListenersFor("advertend")) {
                adBreakListener.onAdEnd(getCurrentAd());
            }
            TrackingEvents trackingEvents = getCurrentAd().linear.tracking;
            AdBreak currentBreak = getCurrentBreak();
            Ad currentAd = getCurrentAd();
            currentBreak.ads.remove(currentAd);
            DebugLog.trace();
            getCurrentBreak().getAds().size();
            synchronized (this) {
                this.currentAd = null;
            }
            if (getCurrentBreak().getAds().isEmpty()) {
                endBreak();
            } else {
                scheduleTimeout();
            }
        }
    }

    /**
     * j is a wall-clock start in milliseconds, later compared with System.currentTimeMillis.
     * Ending the current ad first may close the break, so the break is reopened and currentBreak
     * re-read from the queue head, where skipToCue placed the matched ad's break.
     */
    public final void startAd(Ad ad, long j) {
        synchronized (this) {
            endAd();
            startBreak();
            AdBreak adBreak = this.pendingBreaks.size() > 0 ? this.pendingBreaks.get(0) : null;
            synchronized (this) {
                this.currentBreak = adBreak;
            }
            // With nothing queued, the ad is not set and no start events fire.
            if (getCurrentBreak() == null) {
                DebugLog.trace();
                return;
            }
            synchronized (this) {
                this.currentAd = ad;
            }
            ad.startOffset = j;
            if (ad.filler) {
                DebugLog.trace();
            }
            DebugLog.trace();
            getCurrentBreak().getAds().size();
            for (AdBreakListener adBreakListener : getListenersFor("advertstart")) {
                adBreakListener.onAdStart(ad);
            }
            Ad ad2 = this.currentAd;
            if (ad2 != null) {
                dispatchTracking(ad2, ad2.impressions);
            }
            trackOffsets(1);
        }
    }

    /**
     * A watchdog re-armed on every accepted cue. END cues wait delayMillis; anything else,
     * including null from the resume paths, waits half of timeoutMs but at least 2500 ms. Example:
     * timeoutMs 8000 gives 4000, while 3000 gives 1500, which is raised to 2500.
     */
    public final synchronized void scheduleForCue(AdCue adCue) {
        cancelTimer();
        if (this.scheduler != null) {
            int max = adCue != null ? adCue.position == CuePosition.END ? this.delayMillis : Math.max(this.timeoutMs >> 1, 2500) : Math.max(this.timeoutMs >> 1, 2500);
            this.pendingTask = this.scheduler.schedule(new BreakTimerTask(false), (long) max, TimeUnit.MILLISECONDS);
            DebugLog.trace();
        }
    }

    public final synchronized void onCue(AdCue adCue) {
        if (this.paused) {
            DebugLog.trace();
        } else if (adCue != null && adCue.valid) {
            scheduleForCue(adCue);
            AdCue adCue2 = this.lastCue;
            // A cue matching the last one in id, sequence and position is dropped, except MID
            // cues, which repeat as progress.
            boolean z2 = adCue2 != null && adCue.id.equals(adCue2.id) && adCue.sequence == adCue2.sequence && adCue.position == adCue2.position && adCue.position != CuePosition.MID;
            if (z2) {
                DebugLog.trace();
                adCue.toString();
                return;
            }
            AdCue adCue3 = adCue;
            String str = adCue.id;
            int skipToCue = skipToCue(str);
            // No queued ad carries this id. A start cue is then held as pendingCue, which blocks
            // preemption and makes the cue timer close the break.
            if (skipToCue == -1) {
                if (adCue3.isStart()) {
                    DebugLog.trace();
                    this.pendingCue = adCue3;
                    this.lastCue = null;
                }
                startBreak();
                return;
            }
            // On a match skipToCue returns 0 and has moved the matched ad to the head of the first
            // break, so this reads that ad.
            Ad ad = this.pendingBreaks.get(0).getAds().get(skipToCue);
            Ad ad2 = getCurrentAd();
            if (shouldPreempt(this.lastCue, adCue3)) {
                this.lastCue = adCue3;
                if (adCue3.isStart()) {
                    startAd(ad, System.currentTimeMillis());
                    TrackingEvents trackingEvents = ad.linear.tracking;
                    if (trackingEvents != null) {
                        Math.round(adCue3.seconds * 1000.0d);
                    }
                } else if (adCue3.position == CuePosition.END && adCue3.sequence == adCue3.lastSequence) {
                    if (ad2 == null || ad2.filler) {
                        return;
                    }
                    endAd();
                } else if (ad2 != null) {
                    // Example: duration 15,000, start 100,000, now 112,000, delayMillis 3,000;
                    // 12,000 plus 3,000 reaches 15,000, so the filler ends.
                    if (adCue3.position == CuePosition.END && ad2.filler) {
                        DebugLog.trace();
                        int duration = getCurrentAd().duration;
                        System.currentTimeMillis();
                        long startOffset = getCurrentAd().startOffset;
                        // End the ad once its duration has elapsed, allowing for the delay.
                        if (getCurrentAd() == null || System.currentTimeMillis() - getCurrentAd().startOffset + ((long) this.delayMillis) >= ((long) getCurrentAd().duration)) {
                            DebugLog.trace();
                            endAd();
                            return;
                        }
                    }
                    // Progress is the cue time minus the ad start, clamped to 0 when the cue is
                    // earlier.
                    trackOffsets(Math.max(adCue3.timeMillis - ad2.startOffset, 0));
                } else {
                    startBreak();
                }
            } else {
                // A cue that does not move forward, or one arriving while a start is pending,
                // resyncs playback. It clears pendingCue, becomes lastCue, and swaps in the
                // matched ad if a different ad is playing.
                DebugLog.trace();
                this.pendingCue = null;
                this.lastCue = adCue3;
                if (ad2 == null) {
                    if (adCue3.isStart()) {
                        startAd(ad, System.currentTimeMillis());
                        return;
                    } else {
                        // With no ad playing and no start cue, the break gets delayMillis before
                        // it closes.
                        scheduleTimeout();
                        return;
                    }
                }
                String str2 = ad2.sourceUrl;
                if (!str2.equals(ad.sourceUrl)) {
                    endAd();
                    if (adCue3.isStart()) {
                        startAd(ad, System.currentTimeMillis());
                    }
                }
            }
        } else {
            DebugLog.trace();
            Objects.toString(adCue);
        }
    }

    /**
     * Replaces any cue timer, so the whole break closes after delayMillis unless a new cue or
     * player call cancels it first.
     */
    public final synchronized void scheduleTimeout() {
        cancelTimer();
        if (this.scheduler != null) {
            this.pendingTask = this.scheduler.schedule(new BreakTimerTask(true), (long) this.delayMillis, TimeUnit.MILLISECONDS);
            DebugLog.trace();
        }
    }

    public final class BreakTimerTask implements Runnable {
        // True ends the whole break; false ends only the current ad unless a break start is pending.
        public final Boolean forceBreakEnd;

        public BreakTimerTask(boolean z) {
            this.forceBreakEnd = Boolean.valueOf(z);
        }

        /**
         * Runs on the scheduler thread. endBreak and endAd take the controller's lock, so the task
         * waits for any cue being handled.
         */
        @Override
        public final void run() {
            DebugLog.trace();
            if (this.forceBreakEnd.booleanValue() || AdBreakController.this.pendingCue != null) {
                AdBreakController.this.endBreak();
            } else {
                AdBreakController.this.endAd();
            }
        }
    }

    public AdBreakController(AdListener.ProxyRequestBuilder source) {
        super(source);
    }
}
