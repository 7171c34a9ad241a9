/*
 * An abstract player controls overlay that inflates the skin layout a subclass names, wires each
 * action view, cast button and preview seek bar in it, and turns taps, slider drags and skin
 * actions into events on its public subjects for a controller to consume. Showing and hiding go
 * through animateAlpha, which publishes the new state on visibleChanges at once; FadeListener then
 * calls onVisibilityChanged when the fade ends, which shows or hides the skin and schedules the
 * next auto-hide. Auto-hide, the inactivity prompt and the position ticker share uiHandler,
 * tickSubscription and the inactivity fields, and each scheduling step cancels its predecessor so
 * only one of each is pending. Subclasses supply getLayoutId and bindViews, both called from the
 * constructor before the initial paused, loading state is applied.
 */
package app.player.controls;

import it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.mediarouter.app.MediaRouteButton;

import app.media.bridge.MultiCallback;
import io.reactivex.subjects.PublishSubject;
import app.reactive.TaggedConsumer;
import app.skin.ActionView;
import it.mediaset.lab.player.kit.ErrorLogConsumer;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.internal.FilmstripInfo;
import it.mediaset.lab.player.kit.internal.skin.RTILabPreviewSeekBar;
import it.mediaset.lab.player.kit.internal.skin.view.RTILabImageButton;
import it.mediaset.tg5.android.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PlayerControlsView extends CoordinatorLayout {

    /**
     * Message codes for uiHandler; cancelHide removes only HIDE_CONTROLS, so a queued
     * SHOW_INACTIVITY still runs.
     */
    private static final int HIDE_CONTROLS = 1;
    private static final int SHOW_INACTIVITY = 4;
    /**
     * Delay between scheduling a hide and the start of the fade-out.
     */
    private static final long CONTROLS_HIDE_DELAY_MS = 3000L;
    /**
     * Fade durations shared by animateAlpha for the whole view and by applyVisibility for animated
     * children.
     */
    private static final int FADE_IN_DURATION_MS = 850;
    private static final int FADE_OUT_DURATION_MS = 600;

    /**
     * One shared payload for request subjects that carry no data, since RxJava subjects do not
     * accept null items.
     */
    public static final Object NO_VALUE = new Object();
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case HIDE_CONTROLS:
                    // Any running fade is cancelled first so the fade-out's target alpha wins.
                    PlayerControlsView.this.animate().cancel();
                    PlayerControlsView.this.animateAlpha(0.0f);
                    break;
                case SHOW_INACTIVITY:
                    // Hides every direct child except the one tagged "tagInactivityView" (compared
                    // ignoring case); this also sets controlsVisible to false and emits false on
                    // visibleChanges.
                    PlayerControlsView.this.setChildrenVisible("tagInactivityView", false);
                    View inactivity = PlayerControlsView.this.inactivityView;
                    // Either field may have been cleared after the message was posted, for example
                    // by dismissInactivity, and then the prompt is not shown.
                    if (inactivity == null || inactivityTimer == null) break;
                    inactivity.setVisibility(View.VISIBLE);
                    // The countdown starts only once the prompt is visible, so its per-second
                    // ticks always have a prompt to update.
                    inactivityTimer.start();
                    break;
            }
        }
    };
    public final Context context;
    /**
     * Only a value greater than zero lets startProgressTicker run; zero or below leaves the
     * position ticker off.
     */
    public final int timerMode;
    public final View skinView;
    /**
     * Request subjects fed by onAction; toggles such as play and watch later pick their subject
     * from the playing and inWatchlist flags.
     */
    public final PublishSubject<Object> playRequests = PublishSubject.create();
    public final PublishSubject<Object> pauseRequests = PublishSubject.create();
    public final PublishSubject<Object> watchLaterAddRequests = PublishSubject.create();
    public final PublishSubject<Object> watchLaterRemoveRequests = PublishSubject.create();
    public final PublishSubject<Object> previousRequests = PublishSubject.create();
    public final PublishSubject<Object> nextRequests = PublishSubject.create();
    public final PublishSubject<Object> settingsRequests = PublishSubject.create();
    /**
     * Carries SeekEvent objects from slider drags and from ff(n) and rw(n) actions.
     */
    public final PublishSubject<BaseEvent> seekCommands = PublishSubject.create();
    public final PublishSubject<Object> muteRequests = PublishSubject.create();
    /**
     * Any action string onAction does not recognise is forwarded here unchanged.
     */
    public final PublishSubject<String> actions = PublishSubject.create();
    /**
     * One tick a second; the controller follows it while the controls are shown to refresh the
     * position.
     */
    public final io.reactivex.Observable<Long> progressUpdates = io.reactivex.Observable.interval(1L, TimeUnit.SECONDS);
    /**
     * Emits the new controlsVisible value each time animateAlpha or setChildrenVisible runs, even
     * when the value has not changed.
     */
    public final PublishSubject<Boolean> visibleChanges = PublishSubject.create();
    /**
     * Given to each ActionView found in the skin, so their clicks all reach onAction.
     */
    public final BingeCallback controlListener =
            new BingeCallback() {
                @Override
                public final void onAction(String action) {
                    PlayerControlsView.this.onAction(action);
                }
            };
    /**
     * Resource ids per group number 1 to 7 for setGroupVisible; they stay empty until a subclass
     * fills them, and ids with no matching view are skipped because applyVisibility ignores null.
     */
    public int[] group1Ids = new int[0];
    public int[] group2Ids = new int[0];
    public int[] group3Ids = new int[0];
    public int[] group4Ids = new int[0];
    public int[] group5Ids = new int[0];
    public int[] group6Ids = new int[0];
    public int[] group7Ids = new int[0];
    /**
     * Tags that applyVisibility never shows; setDisabledFeatureViews replaces the list.
     */
    public List<String> disabledFeatures = Collections.emptyList();
    /**
     * The one running position ticker; cancelTicker disposes it and sets it back to null.
     */
    public io.reactivex.disposables.Disposable tickSubscription;
    public CountDownTimer fadeTimer;
    /**
     * Non-null while the inactivity prompt is attached; while set, scheduleHide does nothing.
     */
    public PlayerSettings inactivityView;
    public InactivityTimer inactivityTimer;
    /** The next inactivity countdown, built before the prompt is shown; startTimer() runs it. */
    public InactivityTimer timer;
    /** Builds and shows the inactivity prompt; startTimer() posts it to the UI thread. */
    public Runnable timerTask;
    public View contentView;
    public boolean fullscreen;
    public boolean inWatchlist;
    /**
     * While true, a tap never hides the controls, and finishing a pause change does not schedule
     * an auto-hide.
     */
    public boolean loading;
    public boolean playing;
    /**
     * True between the start and end of a slider drag; setPosition ignores updates meanwhile so
     * the thumb stays under the finger.
     */
    public boolean seeking;
    /**
     * When true, scheduleHide and scheduleAutoHideIfPlaying schedule nothing; onInactivityTimeout
     * clears it.
     */
    public boolean autoHideBlocked;
    public boolean timeVisible;
    public boolean narrowLayout;
    public boolean watchListEnabled;
    /**
     * The target of the last fade or setChildrenVisible call, not the animation's progress.
     */
    public boolean controlsVisible;
    /**
     * The content queued to play after the current one; null when nothing is queued.
     */
    public Object nextContent;

    public PlayerControlsView(final int timerMode, final Context context, final List<String> list) {
        super(context);
        this.context = context;
        this.timerMode = timerMode;
        // The container takes focus itself and blocks its descendants, so key focus stays here;
        // onAttachedToWindow requests it.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Inflated without attaching, then added once as the first child at full size;
        // setSkinChildVisibility relies on it being the only child.
        this.skinView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(this.getLayoutId(), this, false);
        this.addView(this.skinView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Walks every descendant of the skin once and wires the three known view types; other
        // views are left as inflated.
        Iterator<View> iterator = PlayerSkinUtils.getAllChildren(this.skinView).iterator();

        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view instanceof ActionView) ((ActionView) view).setListener(this.controlListener);
            else if (view instanceof MediaRouteButton)
                this.setupCastButton((MediaRouteButton) view);
            else if (view instanceof it.mediaset.lab.player.kit.internal.skin.RTILabPreviewSeekBar)
                this.setupSlider((RTILabPreviewSeekBar) view);
        }

        // bindViews runs after the wiring; then, from the initial false flags, setPaused(true)
        // only sets the play icons and shows group 1, and setLoading(true) sees a change, so it
        // shows the controls, shows the loader and group 3, and hides group 1.
        this.bindViews();
        this.setPaused(true);
        this.setLoading(true);
        this.setLanguageSettingsVisible(false);
        // Applied last so disabled views end up hidden whatever the earlier calls showed.
        this.setDisabledFeatureViews(list);
    }

    public static void postCurrentTime(final PlayerControlsView view, final String text) {
        view.setCurrentTime(text);
    }

    private void setCurrentTime(String text) {
        TextView textView = (TextView) this.findViewWithTag("currentTime");
        if (textView == null) return;
        // Texts of up to five characters, such as "12:34", get a minimum width of 4 ems and longer
        // ones, such as "1:02:03", 5 ems.
        textView.setMinEms(text.length() <= 5 ? 4 : 5);
        textView.setText(text);
    }

    /**
     * Both the big and the small play button switch together: pause icons while playing, play
     * icons otherwise.
     */
    private void setPlaying(boolean playing) {
        this.setButtonIcon(playing ? R.drawable.player_kit_ic_bigpause :
                R.drawable.player_kit_ic_bigplay, "bigPlay");
        this.setButtonIcon(playing ? R.drawable.player_kit_ic_lightpause :
                R.drawable.player_kit_ic_lightplay, "play");
    }

    private void setupCastButton(final MediaRouteButton button) {
        // The custom cast icon is applied only when the drawable resolves.
        Drawable sD = androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.player_kit_ic_cast);
        if (sD != null) button.setRemoteIndicatorDrawable(sD);

        // Any exception from the cast setup is caught and dropped, so construction carries on
        // without it.
        try {
            app.cast.ui.CastButtonFactory.setupMediaRouteButton(this.context.getApplicationContext(), button);
        } catch (final Exception ignored) {
        }
    }

    private void setupSlider(final RTILabPreviewSeekBar slider) {
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(final SeekBar seekBar, final int progress,
                                                final boolean fromUser) {
                // Only a user drag has seeking set, so the current-time label follows the thumb
                // during drags, while progress set by setPosition does not pass here.
                if (PlayerControlsView.this.seeking)
                    postCurrentTime(PlayerControlsView.this,
                            PlayerUtils.formatDuration((long) progress));
            }

            public final void onStartTrackingTouch(final SeekBar seekBar) {
                PlayerControlsView.this.onSeekStart(slider);
            }

            public final void onStopTrackingTouch(final SeekBar seekBar) {
                // Shows group 2 again, with animation, undoing the hide done in onSeekStart.
                PlayerControlsView.this.setGroupVisible(2, false, true);
                final String tag = (String) slider.getTag();
                // The slider is looked up again by its tag, and the seek is sent only if a view
                // with that tag is still in the hierarchy, using that view's progress as the
                // target.
                final RTILabPreviewSeekBar findView =
                        (RTILabPreviewSeekBar) PlayerControlsView.this.findViewWithTag(tag);
                if (findView != null)
                    PlayerControlsView.this.seekCommands.onNext(new SeekEvent(2, 1,
                            (long) findView.getProgress(), null));
                // seeking is cleared before the auto-hide and ticker restart, so setPosition
                // updates resume with the ticker.
                PlayerControlsView.this.seeking = false;
                PlayerControlsView.this.scheduleAutoHideIfPlaying();
                PlayerControlsView.this.startProgressTicker();
            }
        });
    }

    /**
     * Does nothing while auto-hide is blocked or the inactivity prompt is attached; otherwise
     * replaces any pending hide with one 3 seconds from now, without checking controlsVisible.
     */
    public final void scheduleHide() {
        if (!this.autoHideBlocked && this.inactivityView == null) {
            this.cancelHide();
            this.uiHandler.sendEmptyMessageDelayed(HIDE_CONTROLS, CONTROLS_HIDE_DELAY_MS);
        }
    }

    /**
     * Takes down the prompt and cancels its countdown, each only if present, then restarts the
     * position ticker.
     */
    public void dismissInactivity() {
        if (this.inactivityView != null) {
            this.removeView(this.inactivityView);
            this.inactivityView = null;
        }

        if (this.inactivityTimer != null) {
            this.inactivityTimer.cancel();
            this.inactivityTimer = null;
        }

        this.startProgressTicker();
    }

    /**
     * contentView's layout params must be ConstraintLayout params; with no contentView nothing
     * changes.
     */
    public final void setContentSize(final int width, final int height) {
        if (this.contentView != null) {
            final ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) this.contentView.getLayoutParams();
            params.width = width;
            params.height = height;
            this.contentView.setLayoutParams(params);
        }

    }

    /**
     * Immediate change, without animation; a tag with no matching view does nothing.
     */
    public final void setTaggedVisible(final String tag, final boolean visible) {
        this.applyVisibility(this.findViewWithTag(tag), visible, false);
    }

    /**
     * Acts on direct children only; the child whose tag matches (ignoring case) is left untouched,
     * and a null tag touches them all. When showing, the skin elements' alpha is reset to 1 so
     * faded children and their buttons come back.
     */
    public void setChildrenVisible(final String tag, final boolean visible) {
        this.controlsVisible = visible;
        this.visibleChanges.onNext(visible);
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View childAt = this.getChildAt(i);
            final String tag2 = (String) childAt.getTag();
            if (tag2 == null || !tag2.equalsIgnoreCase(tag)) this.applyVisibility(childAt, visible, false);
            if (visible) this.setAlphaOnSkinElement(1.0f);
        }

    }

    /**
     * A disabled button is also dimmed to 30% alpha so it looks inactive.
     */
    public final void setPrevNextEnabled(final boolean prevEnabled, final boolean nextEnabled) {
        final View previous = this.findViewWithTag("previous");
        if (previous != null) {
            previous.setEnabled(prevEnabled);
            previous.setAlpha(prevEnabled ? 1.0f : 0.3f);
        }

        final View next = this.findViewWithTag("next");
        if (next != null) {
            next.setEnabled(nextEnabled);
            next.setAlpha(nextEnabled ? 1.0f : 0.3f);
        }

    }

    /**
     * A view whose tag is in disabledFeatures is forced to hide even when asked to show: with
     * "mute" disabled, applyVisibility(muteView, true, false) sets it GONE. Animated calls change
     * only alpha and leave visibility as is; non-animated calls change only visibility and leave
     * alpha as is.
     */
    public final void applyVisibility(final View view, final boolean visible, final boolean animate) {
        if (view != null) {
            boolean show = visible;
            if (visible && view.getTag() instanceof String) {
                final String tag = (String) view.getTag();
                if (this.disabledFeatures.contains(tag)) show = false;
            }

            if (animate) {
                final int duration = show ? FADE_IN_DURATION_MS : FADE_OUT_DURATION_MS;
                final float alpha = show ? 1.0f : 0.0f;
                view.animate().setDuration(duration).alpha(alpha).start();
            } else view.setVisibility(!show ? View.GONE : View.VISIBLE);
        }

    }

    public final void updateWatchLaterVisibility() {
        // Shown only when the watch list is enabled and the player is fullscreen.
        this.setTaggedVisible("watchLater", this.watchListEnabled && this.fullscreen);
    }

    public final void fadeInView(final String tag) {
        final View view = this.findViewWithTag(tag);
        if (view != null)
            view.animate().alpha(1.0f).setDuration(800L).withEndAction(new FadeOutTask(view)).start();

    }

    /**
     * Cancelling first keeps at most one ticker alive; each one-second tick runs on the main
     * thread through the MultiCallback filter into the TaggedConsumer, with errors going to the
     * ErrorLogConsumer.
     */
    public final void startProgressTicker() {
        this.cancelTicker();
        if (this.timerMode > 0)
            this.tickSubscription = io.reactivex.Observable.interval(1L, TimeUnit.SECONDS).observeOn(
                            io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(new MultiCallback(this)).subscribe(
                            new TaggedConsumer(7, this),
                            new ErrorLogConsumer(2));
    }

    /**
     * inactivityView must be set before this is called; it is added full size above the existing
     * children, the controls fade in, and the queued SHOW_INACTIVITY message hides the others and
     * starts the countdown after this call returns.
     */
    public void showInactivityView() {
        this.addView(this.inactivityView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.cancelHide();
        this.animate().cancel();
        this.animateAlpha(1.0f);
        this.uiHandler.sendEmptyMessage(SHOW_INACTIVITY);
    }

    public final void cancelHide() {
        this.uiHandler.removeMessages(HIDE_CONTROLS);
    }

    /**
     * Only RTILabImageButton views take the icon; other views under the tag are left as they are.
     */
    public final void setButtonIcon(final int resId, final String tag) {
        View find = this.findViewWithTag(tag);
        if (find instanceof RTILabImageButton)
            ((RTILabImageButton) find).setImageResource(resId);

    }

    /**
     * The new state is published when the fade starts, not when it ends; onVisibilityChanged
     * follows later through FadeListener. Only exactly 1.0 counts as shown, and the view's
     * animator starts on its own at the next frame.
     */
    public final void animateAlpha(final float alpha) {
        this.controlsVisible = alpha == 1.0f;
        this.visibleChanges.onNext(this.controlsVisible);
        final boolean show = alpha == 1.0f;
        final int duration = show ? FADE_IN_DURATION_MS : FADE_OUT_DURATION_MS;
        this.animate().setDuration(duration).setListener(new FadeListener(this, show)).alpha(alpha);
    }

    /**
     * The second argument hides when true; unknown group numbers give an empty list and change
     * nothing. For example, setLoading(true) calls setGroupVisible(1, true, false), setting group
     * 1 GONE.
     */
    public final void setGroupVisible(final int group, final boolean hide, final boolean animate) {
        int[] ids = null;
        switch (group) {
            case 1:
                ids = this.group1Ids;
                break;
            case 2:
                ids = this.group2Ids;
                break;
            case 3:
                ids = this.group3Ids;
                break;
            case 4:
                ids = this.group4Ids;
                break;
            case 5:
                ids = this.group5Ids;
                break;
            case 6:
                ids = this.group6Ids;
                break;
            case 7:
                ids = this.group7Ids;
                break;
            default:
                ids = new int[0];
        }

        int index = 0;
        for (int length = ids.length; index < length; ++index) {
            int id = ids[index];
            View view = this.findViewById(id);
            this.applyVisibility(view, !hide, animate);
        }

    }

    /**
     * Reaches CoordinatorLayout's own touch handling, which onTouchEvent here bypasses.
     */
    public final boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The inactivity threshold was reached: the ticker stops, and any prompt and countdown still
     * up are taken down before a fresh pair is built.
     */
    public final void resetTimer() {
        this.cancelTicker();
        if (this.inactivityView != null) {
            this.removeView(this.inactivityView);
            this.inactivityView = null;
        }
        // Cancelling stops the old countdown so it cannot finish later and pause playback.
        if (this.inactivityTimer != null) {
            this.inactivityTimer.cancel();
            this.inactivityTimer = null;
        }
    }

    /**
     * Makes the built countdown the running one (it pauses playback when it finishes) and posts
     * the task that shows the prompt; the prompt's SHOW_INACTIVITY message starts the countdown.
     */
    public final void startTimer() {
        if (this.timer != null) {
            this.timer.owner = this;
        }
        // Replaced even when timer is null, and then SHOW_INACTIVITY finds no countdown and shows
        // nothing.
        this.inactivityTimer = this.timer;
        if (this.timerTask != null) {
            // Posted rather than run, so the prompt is built after the current call returns, on
            // the handler's thread.
            this.uiHandler.post(this.timerTask);
        }
    }

    public final void cancelTicker() {
        if (this.tickSubscription != null) {
            this.tickSubscription.dispose();
            this.tickSubscription = null;
        }

    }

    /**
     * Cancels any pending hide, fades in and makes all direct children visible, disabled features
     * aside; once the fade ends, onVisibilityChanged schedules the next hide unless
     * isAutoHideBlocked() is true.
     */
    public final void showControls() {
        this.cancelHide();
        this.animate().cancel();
        this.animateAlpha(1.0f);
        this.setChildrenVisible((String) null, true);
    }

    /**
     * Exact names are checked first. "ff(n)" and "rw(n)" need n to be a positive number with no
     * leading zero: "ff(10)" sends SeekEvent(2, 3, null, 10) and "rw(5)" sends SeekEvent(2, 2,
     * null, 5), while "ff(0)" or "ff(010)" fall through to actions. Every path ends by restarting
     * the ticker.
     */
    public void onAction(final String action) {
        if (action.equals("play")) {
            if (this.playing) this.pauseRequests.onNext(NO_VALUE);
            else this.playRequests.onNext(NO_VALUE);

        } else if (action.equals("watchLater")) {
            if (this.inWatchlist) this.watchLaterRemoveRequests.onNext(NO_VALUE);
            else this.watchLaterAddRequests.onNext(NO_VALUE);

        } else if (action.equals("previous")) {
            this.previousRequests.onNext(NO_VALUE);
        } else if (action.equals("next")) {
            this.nextRequests.onNext(NO_VALUE);
        } else if (action.equals("settings")) {
            this.settingsRequests.onNext(NO_VALUE);
        } else if (action.equals("mute")) {
            this.muteRequests.onNext(NO_VALUE);
        } else if (action.matches("^ff\\(([1-9][0-9]*)\\)$")) {
            final Matcher ematcher = Pattern.compile("^ff\\(([1-9][0-9]*)\\)$").matcher(action);
            if (ematcher.matches()) {
                // Group 1 holds just the digits inside the parentheses.
                final String mmatch = ematcher.group(1);
                if (!TextUtils.isEmpty(mmatch) && TextUtils.isDigitsOnly(mmatch))
                    this.seekCommands.onNext(
                            new SeekEvent(2, 3, null, Integer.parseInt(mmatch)));

            }
        } else if (action.matches("^rw\\(([1-9][0-9]*)\\)$")) {
            final Matcher rmatcher = Pattern.compile("^rw\\(([1-9][0-9]*)\\)$").matcher(action);
            if (rmatcher.matches()) {
                final String rmatch = rmatcher.group(1);
                if (!TextUtils.isEmpty(rmatch) && TextUtils.isDigitsOnly(rmatch))
                    this.seekCommands.onNext(
                            new SeekEvent(2, 2, null, Integer.parseInt(rmatch)));
            }
        } else this.actions.onNext(action);

        this.startProgressTicker();
    }

    public void onInactivityTimeout() {
        // The pause request goes out before the prompt and its countdown are removed.
        this.pauseRequests.onNext(NO_VALUE);
        if (this.inactivityView != null) {
            this.removeView(this.inactivityView);
            this.inactivityView = null;
        }

        if (this.inactivityTimer != null) {
            this.inactivityTimer.cancel();
            this.inactivityTimer = null;
        }

        // Clearing the block first is needed, or scheduleAutoHideIfPlaying would schedule nothing.
        this.autoHideBlocked = false;
        this.scheduleAutoHideIfPlaying();
    }

    public boolean superOnInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void onSeekStart(final RTILabPreviewSeekBar slider) {
        // Group 2 is hidden, with animation, during the drag; onStopTrackingTouch shows it again.
        this.setGroupVisible(2, true, true);
        if (this.controlListener != null) {
            final String tag = (String) slider.getTag();
            RTILabPreviewSeekBar found = (RTILabPreviewSeekBar) this.findViewWithTag(tag);
            if (found != null)
                this.seekCommands.onNext(new SeekEvent(1, 1, null, null));

            // Setting seeking and stopping the hide and the ticker keeps the controls up and the
            // thumb still for the whole drag.
            this.seeking = true;
            this.cancelHide();
            this.cancelTicker();
        }

    }

    public void onAttachedHook() {
    }

    public void onFullscreenChanged() {
    }

    /**
     * The default never reports a narrow layout; onAttachedToWindow stores the result in
     * narrowLayout.
     */
    public boolean isNarrow(final int width) {
        return false;
    }

    /**
     * True only while the prompt is attached and visible.
     */
    public final boolean isInactivityVisible() {
        final boolean hasView = this.inactivityView != null;
        return hasView && this.inactivityView.getVisibility() == VISIBLE;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.requestFocus();
        // The width is read at attach time, so a parent not yet laid out gives 0; the hook runs
        // only when there is a parent.
        final View parent = (View) this.getParent();
        if (parent != null) {
            final int width = parent.getWidth();
            parent.getHeight();
            this.narrowLayout = this.isNarrow(width);
            this.onAttachedHook();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Routed through superOnInterceptTouchEvent so subclasses can override that method
        // instead.
        return this.superOnInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        this.handleTouch(event);
        return true;
    }

    public void handleTouch(final MotionEvent event) {
        // Only the final lift of a gesture triggers onTapUp; down and move events do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP)
            this.onTapUp();
    }

    /**
     * A tap hides the controls only when they are visible, not loading and not blocked; otherwise
     * it shows them and, if playing and not loading, schedules the next hide. A tap always
     * dismisses the inactivity prompt first.
     */
    public void onTapUp() {
        this.dismissInactivity();
        if (this.controlsVisible && !this.loading && !this.autoHideBlocked) {
            this.animate().cancel();
            this.animateAlpha(0.0f);
        } else {
            this.showControls();
            if (this.playing && !this.loading) this.scheduleAutoHideIfPlaying();
        }

    }

    public void onVisibilityChanged(final boolean visible) {
        // After a fade-out the skin goes GONE, so hidden buttons take no taps; after a fade-in the
        // next hide is scheduled.
        this.setSkinChildVisibility(visible);
        if (visible && !this.isAutoHideBlocked()) this.scheduleHide();
    }

    /**
     * The default blocks nothing; subclasses can return true to keep the controls up.
     */
    public boolean isAutoHideBlocked() {
        return false;
    }

    /**
     * Skips children tagged "SlidingPanel" (ignoring case) and NestedScrollView children. For the
     * rest, image buttons stop taking clicks at alpha 0 and take them again at 0.6 or more; a
     * value in between, such as 0.3, leaves their clickability as it was.
     */
    public void setAlphaOnSkinElement(final float alpha) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            final String tag = (String) child.getTag();
            if (tag == null || !tag.equalsIgnoreCase("SlidingPanel"))
                if (!(child instanceof NestedScrollView)) {
                    child.setAlpha(alpha);
                    List descendants = PlayerSkinUtils.getAllChildren(child);
                    Iterator iterator = descendants.iterator();

                    while (iterator.hasNext()) {
                        View view = (View) iterator.next();
                        if (view instanceof RTILabImageButton)
                            if (alpha == 0.0f) view.setClickable(false);
                            else if (alpha >= 0.6f) view.setClickable(true);
                    }
                }
        }

    }

    public void setBrandTitle(final String title) {
        final TextView brand = (TextView) this.findViewWithTag("brand");
        if (brand != null) brand.setText(title);

    }

    public void setCastActive(final boolean active) {
        // While casting, the local position ticker is stopped; when casting ends it restarts.
        this.setTaggedVisible("castLabel", active);
        if (active) this.cancelTicker();
        else this.startProgressTicker();

    }

    public void setCastElementVisible(final boolean visible) {
        this.setTaggedVisible("cast", visible);
    }

    public void setCollapseVisible(final boolean visible) {
        this.setTaggedVisible("collapse", visible);
    }

    public void setCurrentCameraSelected(final String camera) {
        final TextView cameraView = (TextView) this.findViewWithTag("selectCamera");
        // A null or empty camera name leaves the label unchanged.
        if (cameraView != null && !TextUtils.isEmpty(camera)) cameraView.setText(camera);

    }

    public void setDisabledFeatureViews(final List<String> list) {
        // A null list keeps the current disabled features; a non-null list replaces them and hides
        // each listed tag now, while views hidden by an earlier list stay hidden until something
        // shows them.
        if (list != null) {

            this.disabledFeatures = list;

            for (final String my_string : list)
                this.setTaggedVisible(my_string, false);
        }
    }

    public void setDuration(final long duration) {
        final RTILabPreviewSeekBar slider = (RTILabPreviewSeekBar) this.findViewWithTag("seek");
        if (slider != null)
            if (duration < 0L) slider.setEnabled(false);
            else {
                slider.setMax((int) duration);
                slider.setEnabled(true);
            }
        this.setDuration(duration < 0L ? "N.D." : PlayerUtils.formatDuration(duration));
    }

    public void setDuration(final String text) {
        final TextView duration = (TextView) this.findViewWithTag("duration");
        if (duration != null) duration.setText(text);
    }

    public void setFilmstrips(final FilmstripInfo info) {
        final RTILabPreviewSeekBar slider = (RTILabPreviewSeekBar) this.findViewWithTag("seek");
        if (slider != null) slider.setFilmstrips(info);
    }

    public void setFullscreen(final boolean fs) {
        // Group 7 is shown only in fullscreen; the subclass hook runs before that group changes.
        this.fullscreen = fs;
        this.setButtonIcon(fs ? R.drawable.player_kit_ic_fullscreen_close :
                R.drawable.player_kit_ic_fullscreen_open, "fullscreen");
        this.onFullscreenChanged();
        this.setGroupVisible(7, !fs, false);
    }

    public void setFullscreenVisible(final boolean visible) {
        this.setTaggedVisible("fullscreen", visible);
    }

    public void setIsInWatchlist(final boolean inList) {
        // No change means no icon update.
        if (this.inWatchlist == inList) return;
        this.inWatchlist = inList;
        this.setButtonIcon(this.inWatchlist ? R.drawable.player_kit_ic_check :
                R.drawable.player_kit_ic_add, "watchLater");
    }

    public void setLanguageSettingsVisible(final boolean visible) {
        this.setTaggedVisible("language", visible);
    }

    public void setLoading(final boolean isLoading) {
        // Only a change in loading shows the controls and, once loading ends while playing,
        // schedules a hide. Whatever the change, the loader follows the flag, group 3 is shown
        // with animation, and group 1 is hidden while loading. Example: playing and loading turns
        // false, so the controls show, a hide is set for 3 seconds later, the loader goes and
        // group 1 appears.
        if (this.loading != isLoading) {
            this.showControls();
            if (this.playing && !isLoading) this.scheduleAutoHideIfPlaying();
        }

        this.loading = isLoading;
        this.setTaggedVisible("loader", this.loading);
        this.setGroupVisible(3, false, true);
        this.setGroupVisible(1, this.loading, false);
    }

    public void setMuted(final boolean muted) {
        this.setButtonIcon(muted ? R.drawable.player_kit_ic_mute :
                R.drawable.player_kit_ic_volume_full, "mute");
    }

    public void setPaused(final boolean paused) {
        // playing equal to paused means the state flips: playing true with paused true, or playing
        // false with paused false.
        final boolean stateChanged = this.playing == paused;
        if (stateChanged) this.showControls();

        this.playing = !paused;
        this.setPlaying(this.playing);
        // Starting to play schedules a hide only on a real change; while paused and not loading,
        // group 1 is shown.
        if (this.playing && !this.loading) {
            if (stateChanged) this.scheduleAutoHideIfPlaying();

        } else if (!this.loading)
            this.setGroupVisible(1, false, false);
    }

    public void setPosition(final long position) {
        // Ignored during a drag so the thumb is not pulled back under the finger.
        if (this.seeking) return;

        final RTILabPreviewSeekBar slider =
                (RTILabPreviewSeekBar) this.findViewWithTag("seek");

        if (slider != null)
            slider.setProgress((int) position);

        this.setCurrentTime(PlayerUtils.formatDuration(position));
    }

    public void setRating(final String rating) {
        final View parental = this.findViewWithTag("parental");
        if (parental instanceof androidx.appcompat.widget.AppCompatImageView) {
            // The rating is used as a drawable resource name in the app package; a name with no
            // resource leaves the current image in place, and a null or empty rating clears it.
            if (!TextUtils.isEmpty(rating)) {
                final int identifier = this.getResources().getIdentifier(rating, "drawable",
                        this.context.getPackageName());

                Drawable drawable = identifier == 0 ? null : androidx.core.content.res.ResourcesCompat.getDrawable(this.getContext().getResources(), identifier, null);
                if (drawable != null) {
                    ((androidx.appcompat.widget.AppCompatImageView) parental).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((androidx.appcompat.widget.AppCompatImageView) parental).setImageDrawable(drawable);
                }
            } else
                ((androidx.appcompat.widget.AppCompatImageView) parental).setImageDrawable(null);
        }
    }

    public void setSkinChildVisibility(final boolean visible) {
        // Acts only when the skin is the sole child, so while the inactivity prompt is attached
        // nothing changes here.
        if (this.getChildCount() == 1) {
            final Object child = (ViewGroup) this.getChildAt(0);
            if (child != null)
                ((View) child).setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

    public void setTimeVisible(final boolean visible) {
        // No change returns early; the container is found by id, so disabledFeatures applies only
        // if its tag is listed.
        if (this.timeVisible == visible) return;
        this.timeVisible = visible;
        this.applyVisibility(this.findViewById(R.id.time_container), visible, false);
    }

    public void setTitle(final String title) {
        final TextView titleView = (TextView) this.findViewWithTag("title");
        if (titleView != null) titleView.setText(title);

    }

    public void setVolumeVisible(final boolean visible) {
        this.setTaggedVisible("mute", visible);
    }

    public void setWatchListEnabled(final boolean enabled) {
        this.watchListEnabled = enabled;
        this.updateWatchLaterVisibility();
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void setYospace(final boolean overrideInUse) {
    }

    /**
     * Both play buttons show reload icons and group 1 is shown; playing is unchanged, so a "play"
     * action still picks play or pause from it.
     */
    public void showReplay() {
        this.showControls();
        this.setButtonIcon(R.drawable.player_kit_ic_bigreload, "bigPlay");
        this.setButtonIcon(R.drawable.player_kit_ic_reload, "play");
        this.setGroupVisible(1, false, false);
    }

    /**
     * Stops the ticker, the countdown, the fade timer, and every message and posted runnable on
     * uiHandler, including a posted prompt task; an attached prompt stays attached.
     */
    public void cancelTimers() {
        this.cancelTicker();
        if (this.inactivityTimer != null) {
            this.inactivityTimer.cancel();
            this.inactivityTimer = null;
        }

        this.uiHandler.removeCallbacksAndMessages(null);
        if (this.fadeTimer != null) {
            this.fadeTimer.cancel();
            this.fadeTimer = null;
        }
    }

    /**
     * Any pending hide is always cancelled, and a new one is scheduled only while the controls are
     * visible and neither block is set; playing is not checked here, so callers check it.
     */
    public void scheduleAutoHideIfPlaying() {
        this.cancelHide();
        if (!this.autoHideBlocked && this.controlsVisible && !this.isAutoHideBlocked())
            this.uiHandler.sendEmptyMessageDelayed(HIDE_CONTROLS, CONTROLS_HIDE_DELAY_MS);
    }

    public void restartTicker() {
        this.startProgressTicker();
    }

    /**
     * The skin became the controller's current controls: the position ticker runs while it is.
     */
    public void onActivated() {
        this.startProgressTicker();
    }

    /**
     * The skin stopped being the current controls: its ticker and pending hides stop.
     */
    /** Whether this skin is the player's current controls (app.net.ActionConsumer kind 6 sets it when it swaps skins in). */
    public boolean active;

    /** {@link #onDeactivated()} under the name the skin swap (app.net.ActionConsumer kind 6) calls on the outgoing skin. */
    public final void detach() {
        onDeactivated();
    }

    /** Makes the incoming skin visible before it is started (app.net.ActionConsumer kind 6). */
    public final void prepare() {
        setVisibility(VISIBLE);
    }

    /** {@link #onActivated()} under the name the skin swap calls on the incoming skin. */
    public final void render() {
        onActivated();
    }

    /**
     * Only timers stop; the view's visibility and flags are left as they are.
     */
    public void onDeactivated() {
        this.cancelTimers();
    }

    /**
     * Fades the controls out at once, dropping any pending hide.
     */
    public void onHide() {
        this.cancelHide();
        this.animate().cancel();
        this.animateAlpha(0.0f);
    }

    /**
     * A new content starts: nothing is queued after it, and the controls show it paused and
     * loading until its state arrives.
     */
    public void onReset() {
        // Paused is set before loading, so setLoading sees playing false and schedules no hide.
        this.nextContent = null;
        this.setPaused(true);
        this.setLoading(true);
    }

    /**
     * The binge takes over at the end of the content: the position ticker stops.
     */
    public void stopBinge() {
        this.cancelTicker();
    }

    /**
     * Shows the controls again and restarts their auto-hide.
     */
    public void refreshControls() {
        // showControls has just set controlsVisible, so the hide is scheduled unless auto-hide is
        // blocked.
        this.showControls();
        this.scheduleAutoHideIfPlaying();
    }

    /**
     * Restarts the auto-hide delay after a user action.
     */
    public void resetAutoHide() {
        this.scheduleAutoHideIfPlaying();
    }

    /**
     * Called from the constructor to inflate the skin, before the subclass constructor body has
     * run.
     */
    public abstract int getLayoutId();

    /**
     * Called once from the constructor, after the skin's views are wired and before the initial
     * state is applied.
     */
    public abstract void bindViews();
}
