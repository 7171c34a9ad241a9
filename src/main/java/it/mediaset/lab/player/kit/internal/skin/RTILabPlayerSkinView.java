/*
 * Builds a video player control overlay at runtime from a list of element models and turns user
 * input into RxJava event streams for the player. The constructor, setFloating, setBingeSkin and
 * setEndWithNextSkin pass each model through handleElement, which builds a view for each type. It
 * recurses into stacks and overlay layouts and registers most identified elements in
 * identifiersMap, so setters can later find their views by identifier. Clicks and seek-bar
 * gestures reach one internal PlayerElementClickListener, which maps action strings onto the
 * PublishSubjects exposed by the PlayerControls methods. Player callbacks such as setPaused,
 * setLoading and setPosition update icons, labels and the shared flags isPlaying, loading and
 * userSeeking, which the touch handlers and the Handler-driven fade-out read to decide when the
 * controls show or hide. In fullscreen, a bottom-sheet strip of related content or a sliding panel
 * of live channels is added on top.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.mediarouter.app.MediaRouteButton;
import android.support.v7.mediarouter.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.cast.ui.CastButtonFactory;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.PublishSubject;

import it.mediaset.lab.player.kit.DefaultRelatedContentItem;
import it.mediaset.lab.player.kit.internal.PlayerControls;
import it.mediaset.lab.player.kit.internal.feed.Channel;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.player.kit.internal.skin.model.ButtonPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.CircularProgressElement;
import it.mediaset.lab.player.kit.internal.skin.model.ImagePlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.LabelPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.LoaderPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.OverlayLayoutElement;
import it.mediaset.lab.player.kit.internal.skin.model.PlaceholderElement;
import it.mediaset.lab.player.kit.internal.skin.model.PlayerElementBase;
import it.mediaset.lab.player.kit.internal.skin.model.SliderPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.StackPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.widget.RTILabButton;
import it.mediaset.lab.player.kit.internal.skin.widget.RTILabImageButton;
import it.mediaset.lab.player.kit.internal.skin.widget.RTILabImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Direct children are the inline skin tree plus, at times, a binge view, an end-with-next view,
 * the related-content scroll view or the live-channel sliding panel; setFloating and
 * restoreCurrentInlineView replace the whole set.
 */
public class RTILabPlayerSkinView extends CoordinatorLayout implements PlayerControls, OnItemRecyclerClickListener {

    static final String TAG = "RTILabPlayerSkinView";
    /**
     * Width of the live-channel sliding panel in dp, converted to pixels where used; the panel's
     * scroll listener also treats it as the upper scroll bound.
     */
    private static final int CHANNEL_LIVE_WIDTH = 280;
    /**
     * Tag set on the arrow image that opens and closes the live-channel panel.
     */
    private static final String ARROW_LIVE_CHANNEL_TAG = "arrowLiveChannel";
    /**
     * Tag of the row holding the arrow and the channel list; onInterceptTouchEvent lets touches
     * inside a view with this tag reach its children instead of intercepting them.
     */
    private static final String CONTAINER_LIVE_ELEMENTS = "container_live_elements";
    /**
     * Tag put on each end-with-next root view; setPlayerSkinVisibility only exempts the binge tag,
     * so views with this tag are shown and hidden with the rest of the skin.
     */
    private static final String END_WITH_NEXT_VIEW_TAG = "tagEndWithNextView";
    /**
     * Duration in ms that animateViewWithAlphaFade uses when fading the controls to full opacity.
     */
    private static final int FADE_OUT_TIMER = 600;
    /**
     * Duration in ms that animateViewWithAlphaFade uses when fading the controls out to zero
     * alpha.
     */
    private static final int FADE_IN_TIMER = 850;
    /**
     * Idle time in ms after which rescheduleControlsHide has the handler fade the controls out via
     * MSG_CONTROLS_HIDE.
     */
    private static final int HIDE_CONTROLS_DELAY = 3000;
    /**
     * Message codes for handler: the hide code fades the controls out, the binge show code hides
     * every other direct child before revealing the binge view, and the binge hide code hides the
     * binge view and fades the controls.
     */
    private static final int MSG_CONTROLS_HIDE = 1;
    private static final int MSG_BINGE_SHOW = 2;
    private static final int MSG_BINGE_HIDE = 3;
    /**
     * Text shown as the duration when setDuration receives a negative duration.
     */
    private static final String NOT_DEFINED_STR = "N.D.";
    /**
     * Single payload object emitted on every Object-typed subject; subscribers only learn that the
     * event happened.
     */
    private static final Object NOTIFICATION = new Object();
    private static final String BINGE_VIEW_TAG = "tagBingeView";
    /**
     * Token inside a custom cast message that setCastDevice replaces with the device name.
     */
    private static final String CAST_DEVICE_NAME_PLACEHOLDER = "#deviceName#";
    /**
     * While true, rescheduleControlsHide posts no hide and the no-bottom-sheet tap path keeps the
     * controls shown; set by setControllerAlwaysVisible and cleared by
     * removeControllerAlwaysVisible.
     */
    boolean controllerAlwaysVisible;
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONTROLS_HIDE:
                    // Any running fade on the whole skin is cancelled first, so a fade-in still in
                    // progress cannot finish after the fade-out and leave the controls at alpha 1.
                    animate().cancel();
                    checkViewsToAnimate(0f);
                    break;
                case MSG_BINGE_SHOW:
                    // Every direct child except those tagged as binge view is set GONE, so only
                    // the binge view remains, and then it is made visible.
                    setPlayerSkinVisibility(false, BINGE_VIEW_TAG);
                    showBingeSkin();
                    break;
                case MSG_BINGE_HIDE:
                    hideBingeSkin();
                    checkViewsToAnimate(0f);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Maps each registered identifier to its element model; the view itself is found through the
     * model's id with findViewById. Registering the same identifier again replaces the earlier
     * model, so the view built last is the one found.
     */
    private final Map<String, ? super PlayerElementBase> identifiersMap;
    /**
     * Stack and overlay views flagged alwaysVisible; checkViewsToAnimate and
     * setSkinChildVisibility leave them alone among the children of the first child.
     */
    private final List<View> alwaysVisibleViewMap;
    private final Context context;
    /**
     * Parental rating codes; setRating uses a code's position in this array as the icon index of
     * the parental view, so the order must match that element's icon order.
     */
    private final String[] parentalRatingValue = new String[]{"verde", "giallo", "rosso", "rosso_vm14", "rosso_vm18"};
    /**
     * Runs when the tap-to-hide fade started with the bottom sheet expanded finishes: it collapses
     * the sheet and hides every direct child except the binge view.
     */
    private final Animator.AnimatorListener controlsHideDefaultContentItem = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (bottomSheetBehavior != null) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            setPlayerSkinVisibility(false, BINGE_VIEW_TAG);
        }
    };
    /**
     * PublishSubjects deliver only to subscribers present at emission time and replay nothing, so
     * clicks made before the player subscribes are lost.
     */
    private final PublishSubject<Object> playSubject = PublishSubject.create();
    private final PublishSubject<Object> pauseSubject = PublishSubject.create();
    private final PublishSubject<Object> addWatchLaterSubject = PublishSubject.create();
    private final PublishSubject<Object> removeWatchLaterSubject = PublishSubject.create();
    private final PublishSubject<Object> previousClickSubject = PublishSubject.create();
    private final PublishSubject<Object> nextClickSubject = PublishSubject.create();
    private final PublishSubject<Object> restartClickSubject = PublishSubject.create();
    private final PublishSubject<Object> backToLiveClickSubject = PublishSubject.create();
    private final PublishSubject<Object> settingsClickSubject = PublishSubject.create();
    private final PublishSubject<Object> bingeCloseClickSubject = PublishSubject.create();
    private final PublishSubject<Object> bingePlayClickSubject = PublishSubject.create();
    private final PublishSubject<Object> endWithNextPlayClickSubject = PublishSubject.create();
    private final PublishSubject<Object> endWithNextCloseClickSubject = PublishSubject.create();
    /**
     * Carries the seek bar's progress, which setDuration and setPosition keep in milliseconds, as
     * the seek target.
     */
    private final PublishSubject<Long> seekSubject = PublishSubject.create();
    private final PublishSubject<Object> muteClickSubject = PublishSubject.create();
    /**
     * Receives every click action that is not one of the built-in names; exposed through
     * buttonsClicks().
     */
    private final PublishSubject<String> buttonsClicks = PublishSubject.create();
    /**
     * Carry the step parsed from actions such as ff(30) or rw(10).
     */
    private final PublishSubject<Integer> ffClickSubject = PublishSubject.create();
    private final PublishSubject<Integer> rwClickSubject = PublishSubject.create();
    /**
     * Emit the related item or the live channel's call sign that the user picked in the fullscreen
     * lists.
     */
    private final PublishSubject<DefaultRelatedContentItem> defaultRelatedContentItemPublishSubject = PublishSubject.create();
    private final PublishSubject<String> defaultLiveContentItemPublishSubject = PublishSubject.create();
    private final PublishSubject<Object> changeCamClickSubject = PublishSubject.create();
    private final PublishSubject<Object> adClickSubject = PublishSubject.create();
    /**
     * True while the user drags the seek bar; setPosition ignores playback updates meanwhile and
     * the progress callback rewrites the time label from the drag instead.
     */
    private boolean userSeeking;
    private boolean isInWatchlist;
    /**
     * Last playing state from setPaused or setEndedPlay; it decides whether the play action emits
     * play or pause and whether a hide is scheduled.
     */
    private boolean isPlaying;
    /**
     * While true, taps do not hide the controls and no hide is scheduled after showing them.
     */
    private boolean loading;
    private boolean ended;
    private boolean isFullscreen;
    /**
     * Whether the controls are considered shown; written by setPlayerSkinVisibility,
     * checkViewsToAnimate and again at the end of each fade.
     */
    private boolean isSkinVisible;
    /**
     * Set by setFloating and cleared by setInline or by entering fullscreen; while set, setLoading
     * and setPaused schedule no hide.
     */
    private boolean isFloating;
    /**
     * Written through isAdSkinVisible; while set, taps get default handling and
     * rescheduleControlsHide queues nothing.
     */
    volatile boolean adSkinVisible;
    /**
     * Last formatted position and duration texts, in the format of getStringForTime.
     */
    private String lastPositionText = "00:00:00";
    private String lastDurationText = NOT_DEFINED_STR;
    /**
     * Central dispatcher that every built view calls: buttons pass their action, labels and images
     * their identifier, and seek bars their identifier with drag events.
     */
    private PlayerElementClickListener listener = new PlayerElementClickListener() {

        @Override
        public void onClick(String s) {
            // Toggle actions pick the subject from the current state: play emits pause while
            // isPlaying is true, and watchLater emits remove while the item is in the watchlist.
            if (s.equals("play")) {
                if (isPlaying) {
                    pauseSubject.onNext(NOTIFICATION);
                } else {
                    playSubject.onNext(NOTIFICATION);
                }
            } else if (s.equals("watchLater")) {
                if (isInWatchlist) {
                    removeWatchLaterSubject.onNext(NOTIFICATION);
                } else {
                    addWatchLaterSubject.onNext(NOTIFICATION);
                }
            } else if (s.equals("previous")) {
                previousClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("next")) {
                nextClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("restart")) {
                restartClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("backToLive")) {
                backToLiveClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("settings")) {
                settingsClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("bingeClose")) {
                bingeCloseClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("bingePlay")) {
                bingePlayClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("endPlay")) {
                endWithNextPlayClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("endClose")) {
                endWithNextCloseClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("mute")) {
                muteClickSubject.onNext(NOTIFICATION);
            } else if (s.matches("^ff\\(([1-9][0-9]*)\\)$")) {
                final Pattern pattern = Pattern.compile("^ff\\(([1-9][0-9]*)\\)$");
                final Matcher matcher = pattern.matcher(s);
                if (matcher.matches()) {
                    final String value = matcher.group(1);
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        ffClickSubject.onNext(Integer.parseInt(value));
                    }
                }
            } else if (s.matches("^rw\\(([1-9][0-9]*)\\)$")) {
                final Pattern pattern = Pattern.compile("^rw\\(([1-9][0-9]*)\\)$");
                final Matcher matcher = pattern.matcher(s);
                if (matcher.matches()) {
                    final String value = matcher.group(1);
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        rwClickSubject.onNext(Integer.parseInt(value));
                    }
                }
            } else if (s.equals("showCameraSelectionDialog")) {
                changeCamClickSubject.onNext(NOTIFICATION);
            } else if (s.equals("adClick")) {
                adClickSubject.onNext(NOTIFICATION);
            } else {
                buttonsClicks.onNext(s);
            }
        }

        @Override
        public void onSeekBarProgressChanged(String identifier, int progress) {
            // Only a user drag rewrites the label here; for example progress 65000 shows 01:05.
            // Playback updates arrive through setPosition instead.
            if (userSeeking) {
                lastPositionText = getStringForTime(progress);
                setCurrentTime(lastPositionText);
            }
        }

        @Override
        public void onSeekBarStartTracking(String identifier) {
            // The pending fade-out is cancelled so the controls stay up for the whole drag.
            userSeeking = true;
            handler.removeMessages(MSG_CONTROLS_HIDE);
        }

        @Override
        public void onSeekBarStopTracking(String identifier) {
            // The final progress is read from the registered seek bar and emitted as the seek
            // target; with no registered view nothing is emitted, but the drag still ends and the
            // hide is rescheduled.
            final SeekBar seekBar = (SeekBar) findViewByIdentifier(identifier);
            if (seekBar != null) {
                seekSubject.onNext((long) seekBar.getProgress());
            }
            userSeeking = false;
            rescheduleControlsHide();
        }
    };
    /**
     * Root view of the last top-level element built by the constructor; restoreCurrentInlineView
     * adds it back after floating mode replaced all children.
     */
    private View currentInlineView;
    /**
     * Created once in the constructor and reused as the container of the related-content bottom
     * sheet.
     */
    private NestedScrollView scrollView;
    /**
     * Assigned only by createRelatedContentView and cleared by removeRelatedContentView; while
     * null, taps use the no-bottom-sheet path of onTouchEvent.
     */
    private CustomBottomSheetBehavior bottomSheetBehavior;
    private List<DefaultRelatedContentItem> defaultRelatedContentItems;
    private RelatedContentAdapter adapter;
    private List<Channel> defaultLiveContentItems;
    /**
     * Non-null from createLiveChannelView until removeLiveContentView; while set,
     * onInterceptTouchEvent and onTouchEvent route touches through it.
     */
    private SlidingLayer slidingPanel;
    private LiveContentAdapter liveContentAdapter;
    /**
     * Channel index that createLiveChannelView brings near the middle of the list.
     */
    private int indexToScroll;
    private ImageView arrow;
    /**
     * Placeholder last resized by an expand method; collapsePlaceholder shrinks this one back.
     */
    private View channelViewContainer;
    /**
     * Countdown of the most recently built circular progress element; only one is kept, so a later
     * binge or end skin replaces it.
     */
    private CountDownTimer updateCircularProgress;
    private View endWithNextView;
    /**
     * Read while building labels and images with binge or end identifiers and by the circular
     * progress countdown; must be set before such elements are built.
     */
    private BingeInfo bingeInfo;
    private View floatingView;
    private View bingeView;
    /**
     * Reports whether the binge view is shown; an AsyncSubject emits only its last value, and only
     * once it completes.
     */
    private AsyncSubject<Boolean> bingeVisibility;
    /**
     * True from setEndWithNextSkin until removeEndWithNextView or restoreCurrentInlineView.
     */
    boolean endWithNextVisible = false;

    /**
     * Builds each top-level element and adds it full size; elements of unknown type are skipped,
     * and the last non-null one becomes currentInlineView.
     */
    public RTILabPlayerSkinView(Context context, @NonNull final List<PlayerElementBase> elements) {
        super(context);
        this.context = context;
        identifiersMap = new HashMap<>();
        alwaysVisibleViewMap = new ArrayList<>();

        // The skin takes focus itself and blocks it for descendants, so key events reach this view
        // rather than its buttons.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        if (elements != null && !elements.isEmpty()) {
            for (int i = 0; i < elements.size(); i++) {
                final Pair<? extends View, ?> viewPair = handleElement(elements.get(i), false);
                if (viewPair != null) {
                    currentInlineView = viewPair.first;
                    addView(viewPair.first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        // bottomSheetBehavior is assigned only in createRelatedContentView, so this runs only if
        // that happened first.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        scrollView = new NestedScrollView(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the live panel exists but is closed, the skin decides touches itself: a touch over
        // a skin button clicks it at once and performClick's result decides interception, a touch
        // inside the live row goes through normal dispatch, and everything else is intercepted so
        // onTouchEvent can hand it to the panel.
        if (slidingPanel != null && !slidingPanel.isOpened()) {
            // All descendants are checked in the order getAllChildren returns them; the first view
            // under the touch decides.
            final List<View> allChildren = PlayerSkinUtils.getAllChildren(RTILabPlayerSkinView.this);
            for (final View aChild : allChildren) {
                if (aChild instanceof RTILabButton || aChild instanceof RTILabImageButton) {
                    if (PlayerSkinUtils.isPointInsideView(ev.getRawX(), ev.getRawY(), aChild)) {
                        // The click fires on the first event seen for the gesture, normally
                        // ACTION_DOWN, not on release.
                        return aChild.performClick();
                    }
                } else if (aChild.getTag() != null && aChild.getTag().equals(CONTAINER_LIVE_ELEMENTS)) {
                    if (PlayerSkinUtils.isPointInsideView(ev.getRawX(), ev.getRawY(), aChild)) {
                        return super.onInterceptTouchEvent(ev);
                    }
                }
            }
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the floating view is shown every touch is consumed, so nothing underneath reacts.
        if (floatingView != null && (floatingView.isShown())) {
            return true;
        } else if (adSkinVisible) {
            return super.onTouchEvent(event);
        } else {
            if (slidingPanel != null) {
                // Only a completed tap with the panel closed toggles the controls; the event is
                // then always passed to the panel so it can be dragged or opened.
                if (!slidingPanel.isOpened() && event.getAction() == MotionEvent.ACTION_UP) {
                    if (isSkinVisible && !loading) {
                        animate().cancel();
                        // During a panel drag alpha is set immediately instead of animated, so it
                        // follows the finger.
                        if (slidingPanel.isDragging()) {
                            setAlphaOnSkinElement(0f);
                        } else {
                            checkViewsToAnimate(0f);
                        }
                    } else {
                        ensureControlsPanelVisible();
                        if (isPlaying && !loading) {
                            // Controls hide is not rescheduled here
                        }
                    }
                }
                return slidingPanel.onTouchEvent(event);
            } else {
                // The default result is ignored; the method returns true at the end, so the rest
                // of the gesture keeps arriving here.
                super.onTouchEvent(event);

                // Without a related-content sheet a tap first dismisses a visible binge view;
                // otherwise it stops the end-with-next countdown and toggles the controls,
                // honoring controllerAlwaysVisible.
                if (bottomSheetBehavior == null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bingeView != null) {
                            if (bingeView.getVisibility() == VISIBLE) {
                                removeBingeView();
                            }
                        } else {
                            if (endWithNextView != null && updateCircularProgress != null) {
                                // A tap on the video stops the end-with-next countdown, so no
                                // automatic advance happens.
                                updateCircularProgress.cancel();
                            }
                            if (isSkinVisible && !loading && !controllerAlwaysVisible) {
                                animate().cancel();
                                checkViewsToAnimate(0f);
                            } else {
                                // Controls shown by a tap during playback fade out again after 3
                                // s.
                                ensureControlsPanelVisible();
                                if (isPlaying && !loading) {
                                    rescheduleControlsHide();
                                }
                            }
                        }
                    }
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    // With the sheet collapsed, taps behave as in the no-sheet case, except that
                    // controllerAlwaysVisible is not consulted before hiding.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bingeView != null) {
                            if (bingeView.getVisibility() == VISIBLE) {
                                removeBingeView();
                            }
                        } else {
                            if (endWithNextView != null && updateCircularProgress != null) {
                                updateCircularProgress.cancel();
                            }
                            if (isSkinVisible && !loading) {
                                animate().cancel();
                                checkViewsToAnimate(0f);
                            } else {
                                ensureControlsPanelVisible();
                                if (isPlaying && !loading) {
                                    rescheduleControlsHide();
                                }
                            }
                        }
                    }
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    // With the sheet expanded, touching the video on ACTION_DOWN fades the whole
                    // skin out; when the fade ends the listener collapses the sheet and hides the
                    // controls.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (isSkinVisible) {
                            animate().cancel();
                            // animate() returns the same ViewPropertyAnimator every time and it
                            // starts on the next frame, so the 100 ms duration and 200 ms delay
                            // set just below apply to this fade.
                            animate()
                                    .setListener(controlsHideDefaultContentItem)
                                    .alpha(0f);
                            animate()
                                    .setDuration(100)
                                    .setStartDelay(200);
                        } else {
                            ensureControlsPanelVisible();
                        }
                    }
                }
                return true;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Focus is requested once attached; the view is focusable in touch mode, so this works
        // during touch interaction too.
        super.onAttachedToWindow();
        requestFocus();
    }

    /**
     * Resolves an identifier through its model's id; gives null for unregistered identifiers or
     * when that view is no longer in this hierarchy, for example after floating mode replaced the
     * children.
     */
    private View findViewByIdentifier(final String identifier) {
        if (identifiersMap != null && !identifiersMap.isEmpty()) {
            if (identifiersMap.containsKey(identifier)) {
                return findViewById(((PlayerElementBase) identifiersMap.get(identifier)).getId());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds one element's view and layout params from its type string; the model's class must
     * match the type or the cast throws ClassCastException. setDefaultParams runs first so each
     * builder sees filled defaults. weight asks for layout weight 1; null elements, null types and
     * unknown types give null, which every caller skips.
     */
    private Pair<? extends View, ?> handleElement(@Nullable final PlayerElementBase element, boolean weight) {
        if (element != null) {
            element.setDefaultParams();

            final String type = element.type;
            if (type != null) {
                if (type.equals("stack")) {
                    return handleStack((StackPlayerElement) element, weight);
                } else if (type.equals("button")) {
                    return handleButton((ButtonPlayerElement) element, weight);
                } else if (type.equals("image")) {
                    return handleImage((ImagePlayerElement) element, weight);
                } else if (type.equals("flexible")) {
                    return handleFlexible(weight);
                } else if (type.equals("slider")) {
                    return handleSlider((SliderPlayerElement) element, weight);
                } else if (type.equals("label")) {
                    return handleLabel((LabelPlayerElement) element, weight);
                } else if (type.equals("loader")) {
                    return handleLoader((LoaderPlayerElement) element, weight);
                } else if (type.equals("overlayLayout")) {
                    return handleOverlayLayout((OverlayLayoutElement) element, weight);
                } else if (type.equals("circularProgress")) {
                    return handleCircularProgress((CircularProgressElement) element, weight);
                } else if (type.equals("placeholder")) {
                    return handlePlaceholder((PlaceholderElement) element, weight);
                } else if (type.equals("cast")) {
                    return handleCast((ButtonPlayerElement) element, weight);
                } else if (type.equals("cameraSelector")) {
                    return handleCameraSelector((ButtonPlayerElement) element, weight);
                }
            }
        }
        return null;
    }

    /**
     * Builds a LinearLayout from a stack model, recursing into its children. Without an
     * elasticElementIndex all children share the space equally; with one, only that child and any
     * flexible spacer following a weighted flexible take weight.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleStack(final StackPlayerElement stackElement, boolean weight) {
        final LinearLayout layout = new LinearLayout(context);
        int w = LinearLayout.LayoutParams.WRAP_CONTENT;
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Size of each child when all children share the weight equally
        int weightedChildWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        int weightedChildHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (stackElement.orientation != null) {
            if (stackElement.orientation.equals("vertical")) {
                layout.setOrientation(LinearLayout.VERTICAL);
                // On the stacking axis the weighted size is 0, so weight alone decides it; the
                // cross axis keeps wrap_content.
                weightedChildHeight = 0;
            } else if (stackElement.orientation.equals("horizontal")) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                weightedChildWidth = 0;
            }
        } else {
            // Without an orientation the LinearLayout keeps its default horizontal orientation,
            // but weighted children keep wrap_content on both axes.
            Log.w(TAG, "WARNING - missing orientation property for stack");
        }

        Integer gravity = null;
        if (stackElement.alignment != null) {
            // Alignments become the layout's child gravity; fill instead stretches the stack's own
            // cross axis, the width of a vertical stack or the height of a horizontal one, and
            // those sizes also go to nested stacks below.
            switch (stackElement.alignment) {
                case "leading":
                    gravity = Gravity.START;
                    break;
                case "top":
                    gravity = Gravity.TOP;
                    break;
                case "trailing":
                    gravity = Gravity.END;
                    break;
                case "bottom":
                    gravity = Gravity.BOTTOM;
                    break;
                case "center":
                    gravity = Gravity.CENTER;
                    break;
                case "fill":
                    if (layout.getOrientation() == LinearLayout.VERTICAL) {
                        w = LinearLayout.LayoutParams.MATCH_PARENT;
                    } else if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
                        h = LinearLayout.LayoutParams.MATCH_PARENT;
                    }
                    break;
                default:
                    break;
            }
        } else {
            Log.w(TAG, "WARNING - missing alignment property for stack");
        }

        // These params place the stack inside its own parent and are returned with it.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h, weight ? 1.0f : 0f);

        if (gravity != null) {
            layout.setGravity(gravity);
        }

        layout.setBackground(PlayerSkinUtils.getBackgroundDrawable(context, stackElement.background));

        // Each inset is converted from dp separately; a missing side gets no padding.
        if (stackElement.edgeInsets != null) {
            layout.setPadding(
                    stackElement.edgeInsets.left != null ? PlayerSkinUtils.dpToPx(context, stackElement.edgeInsets.left) : 0,
                    stackElement.edgeInsets.top != null ? PlayerSkinUtils.dpToPx(context, stackElement.edgeInsets.top) : 0,
                    stackElement.edgeInsets.right != null ? PlayerSkinUtils.dpToPx(context, stackElement.edgeInsets.right) : 0,
                    stackElement.edgeInsets.bottom != null ? PlayerSkinUtils.dpToPx(context, stackElement.edgeInsets.bottom) : 0);
        }

        // Spacing becomes a margin after every child but the last: a bottom margin in vertical
        // stacks, a right margin in horizontal ones.
        final int spacing = PlayerSkinUtils.getPxDimensionFrom(context, stackElement.defaultSpacing);

        if (stackElement.stackElements != null && !stackElement.stackElements.isEmpty()) {
            // Example: a horizontal stack of three children with no elastic index gets weightSum 3
            // and each child width 0 with weight 1, so each takes a third.
            final boolean allWeight = stackElement.elasticElementIndex == null;
            if (allWeight) {
                layout.setWeightSum(stackElement.stackElements.size());
            }

            boolean isFlexibleHandled = false;
            for (int i = 0; i < stackElement.stackElements.size(); i++) {
                final PlayerElementBase child = stackElement.stackElements.get(i);
                // Trace for children [button, flexible, label, flexible] with elasticElementIndex
                // 1: the button gets no weight, the flexible at 1 is weighted and sets
                // isFlexibleHandled, the label gets none, and the last flexible is weighted too,
                // so both spacers split the free space.
                final boolean useWeightedParams = allWeight || stackElement.elasticElementIndex == i ||
                        (isFlexibleHandled && child != null && child.type != null && child.type.equals("flexible"));
                final Pair<? extends View, ?> viewPair = handleElement(child, useWeightedParams);
                if (viewPair != null) {
                    // Only LinearLayout params are adjusted; an overlay layout returns FrameLayout
                    // params and is added without them.
                    if (viewPair.second instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPair.second;
                        if (allWeight) {
                            // In the equal-share case each child's own params are replaced, so any
                            // size it asked for is dropped.
                            params = new LinearLayout.LayoutParams(
                                    weightedChildWidth,
                                    weightedChildHeight,
                                    1f);
                        } else if (viewPair.first instanceof LinearLayout) {
                            // Nested stacks take this stack's w and h, so a fill alignment here
                            // also stretches them.
                            params = new LinearLayout.LayoutParams(
                                    w,
                                    h,
                                    useWeightedParams ? 1f : 0f);
                        } else if (child.type != null && child.type.equals("flexible") && useWeightedParams) {
                            isFlexibleHandled = true;
                        }
                        if (i != stackElement.stackElements.size() - 1 && spacing > 0) {
                            if (layout.getOrientation() == LinearLayout.VERTICAL) {
                                params.bottomMargin = spacing;
                            } else if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
                                params.rightMargin = spacing;
                            }
                        }
                        layout.addView(viewPair.first, params);
                    } else {
                        layout.addView(viewPair.first);
                    }
                }
            }
        }

        // Registered so the fade-out in checkViewsToAnimate leaves this stack visible.
        if (stackElement.alwaysVisible) {
            alwaysVisibleViewMap.add(layout);
        }
        return new Pair<>(layout, layoutParams);
    }

    /**
     * Builds a TextView; labels with an identifier are registered and clickable, sending their
     * identifier rather than an action to the dispatcher.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleLabel(final LabelPlayerElement labelElement, boolean weight) {
        final TextView textView = new TextView(context);
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, weight ? 1.0f : 0f);

        // A maxLines of 0 applies no line limit.
        if (labelElement.maxLines != 0) {
            textView.setMaxLines(labelElement.maxLines);
        }

        if (labelElement.identifier != null) {
            identifiersMap.put(labelElement.identifier, labelElement);
            textView.setId(labelElement.getId());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(labelElement.identifier);
                    }
                }
            });
        }
        if (labelElement.title != null) {
            textView.setText(labelElement.title);
        }
        // Binge and end labels take title and description from bingeInfo over the model's text, so
        // bingeInfo must be set first; an empty binge value keeps the model's title.
        if (labelElement.identifier != null && (labelElement.identifier.equalsIgnoreCase("bingeTitle") || labelElement.identifier.equalsIgnoreCase("endTitle")) && !TextUtils.isEmpty(bingeInfo.getTitle()))
            textView.setText(bingeInfo.getTitle());
        if (labelElement.identifier != null && (labelElement.identifier.equalsIgnoreCase("bingeDescription") || labelElement.identifier.equalsIgnoreCase("endDescription")) && !TextUtils.isEmpty(bingeInfo.getDescription())) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(bingeInfo.getDescription());
        }
        // The color string is normalized to a hex form that Color.parseColor accepts.
        if (labelElement.color != null) {
            textView.setTextColor(Color.parseColor(PlayerSkinUtils.getNormalizedHexColor(labelElement.color)));
        }
        if (labelElement.fontSize != null) {
            // font size in the unit declared by the element
            if (labelElement.fontSize.dp != null) {
                // When several units are set, dp wins over px and px over pt.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelElement.fontSize.dp);
            } else if (labelElement.fontSize.px != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelElement.fontSize.px);
            } else if (labelElement.fontSize.pt != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, labelElement.fontSize.pt);
            }
        }

        return new Pair<>(textView, layoutParams);
    }

    /**
     * Reads the remote-indicator drawable that the media-route button style of the MediaRouter
     * theme defines, tints it white and returns it, or null when the style gives none. The
     * TypedArray is recycled right after reading, as that class requires.
     */
    private Drawable createStyleForCastButton() {
        final Context wrapper = new ContextThemeWrapper(context.getApplicationContext(), R.style.Theme_MediaRouter);
        final TypedArray a = wrapper.obtainStyledAttributes(null, R.styleable.MediaRouteButton,
                R.attr.mediaRouteButtonStyle, 0);

        Drawable mRemoteIndicatorDrawable = a.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable);

        a.recycle();
        final int color = Color.parseColor("#FFFFFF");
        if (mRemoteIndicatorDrawable != null) {
            DrawableCompat.setTint(mRemoteIndicatorDrawable, color);
            return mRemoteIndicatorDrawable;
        }
        return null;
    }

    /**
     * Builds an image view sized from iconSize in dp, using wrap_content for a missing or
     * non-positive side. The identifier castImage yields a hidden media-route button instead, and
     * bingeCover or endCover load the cover from bingeInfo.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleImage(final ImagePlayerElement imageElement, boolean weight) {
        RTILabImageView imageView = new RTILabImageView(context, imageElement);
        final int w = imageElement.iconSize != null && imageElement.iconSize.width > 0 ? PlayerSkinUtils.dpToPx(context, imageElement.iconSize.width) : ViewGroup.LayoutParams.WRAP_CONTENT;
        final int h = imageElement.iconSize != null && imageElement.iconSize.height > 0 ? PlayerSkinUtils.dpToPx(context, imageElement.iconSize.height) : ViewGroup.LayoutParams.WRAP_CONTENT;

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h, weight ? 1.0f : 0f);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //  Add the CastButton
        if (imageElement.identifier != null && imageElement.identifier.equalsIgnoreCase("castImage")) {
            // The cast variant is registered under castImage and stays hidden and not clickable
            // until setCastElementVisible shows it for a connected session.
            identifiersMap.put(imageElement.identifier, imageElement);
            final MediaRouteButton mediaRouteButton = new MediaRouteButton(context);
            Drawable casticon = RTILabPlayerSkinView.this.createStyleForCastButton();
            if (casticon != null) {
                mediaRouteButton.setRemoteIndicatorDrawable(casticon);
            }
            // A setup failure is only logged; the button is still returned, hidden.
            try {
                CastButtonFactory.setupMediaRouteButton(context.getApplicationContext(), mediaRouteButton);
            } catch (Exception e) {
                Log.e(TAG, "CreateButtonCast Initialization error: ", e);
            }
            mediaRouteButton.setId(imageElement.getId());
            mediaRouteButton.setTag(imageElement.identifier);
            mediaRouteButton.setClickable(false);
            mediaRouteButton.setVisibility(View.GONE);
            final LinearLayout.LayoutParams castLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight ? 1.0f : 0f);
            return new Pair<>(mediaRouteButton, castLayoutParams);
        } else {
            if (imageElement.identifier != null) {
                identifiersMap.put(imageElement.identifier, imageElement);
                imageView.setId(imageElement.getId());
                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(imageElement.identifier);
                    }
                });
            }
            // The cover is loaded asynchronously with Glide and cropped to fill the view; an empty
            // URL leaves the model's icon in place.
            if (imageElement.identifier != null && (imageElement.identifier.equalsIgnoreCase("bingeCover") || imageElement.identifier.equalsIgnoreCase("endCover")) && !TextUtils.isEmpty(bingeInfo.getCoverUrl())) {
                int width = 0;
                if (imageElement.iconSize != null && imageElement.iconSize.width > 0) {
                    width = imageElement.iconSize.width;
                }
                int height = 0;
                if (imageElement.iconSize != null && imageElement.iconSize.height > 0) {
                    height = imageElement.iconSize.height;
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).asBitmap().load(bingeInfo.getCoverUrl()).into(imageView);
            }
            return new Pair<>(imageView, layoutParams);
        }
    }

    /**
     * Builds a click target that sends the model's action, not its identifier, to the dispatcher.
     * An adClick identifier yields no view at all. A bingePlay or endPlay action without title and
     * icons becomes a transparent full-size button; otherwise a titled model gives a text button
     * and an untitled one an image button.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleButton(final ButtonPlayerElement buttonElement, boolean weight) {
        View button;

        if (!TextUtils.isEmpty(buttonElement.identifier) && buttonElement.identifier.equalsIgnoreCase("adClick"))
            return null;

        final LinearLayout.LayoutParams layoutParams;
        // In this check action must be non-null, since equalsIgnoreCase is called on it.
        if (buttonElement.title == null && (buttonElement.icons == null || buttonElement.icons.length == 0) &&
                (buttonElement.action.equalsIgnoreCase("bingePlay") || buttonElement.action.equalsIgnoreCase("endPlay"))) {
            button = new Button(context);
            button.setBackgroundColor(Color.TRANSPARENT);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weight ? 1.0f : 0f);
            button.setLayoutParams(layoutParams);
            button.setTag(buttonElement.action);
            // The transparent layer covers its siblings, so it routes touches itself: a touch over
            // a skin button in the same parent is claimed and clicks that button on ACTION_UP,
            // while a touch elsewhere returns false so the layer's own click sends bingePlay or
            // endPlay.
            button.setOnTouchListener((v, event) -> {
                if (v != null && v.getParent() instanceof View) {
                    List<View> allChildren = PlayerSkinUtils.getAllChildren((View) v.getParent());
                    for (View aChild : allChildren) {
                        if (aChild instanceof RTILabImageButton || aChild instanceof RTILabButton) {
                            if (PlayerSkinUtils.isPointInsideView(event.getRawX(), event.getRawY(), aChild)) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    aChild.performClick();
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            });

        } else {

            if (buttonElement.title != null) {
                button = new RTILabButton(context, buttonElement);
            } else {
                button = new RTILabImageButton(context, buttonElement);
            }
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Only image buttons use iconSize, converted from dp to pixels on both axes.
            if (button instanceof RTILabImageButton && buttonElement.iconSize != null) {
                w = PlayerSkinUtils.dpToPx(context, buttonElement.iconSize.width);
                h = PlayerSkinUtils.dpToPx(context, buttonElement.iconSize.height);
            }

            layoutParams = new LinearLayout.LayoutParams(w, h, weight ? 1.0f : 0f);

            // The identifier also becomes the view tag, which checkVisibilityElementLoading and
            // checkVisibilityElementEnded use to look the model up.
            if (buttonElement.identifier != null) {
                identifiersMap.put(buttonElement.identifier, buttonElement);
                button.setTag(buttonElement.identifier);
                button.setId(buttonElement.getId());
            }
        }

        // Text color is applied only when the view is a Button, which includes the transparent
        // layer.
        if (button instanceof Button && !TextUtils.isEmpty(buttonElement.color)) {
            ((Button) button).setTextColor(Color.parseColor(PlayerSkinUtils.getNormalizedHexColor(buttonElement.color)));
        }

        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(buttonElement.action);
            }
        });
        return new Pair<>(button, layoutParams);
    }

    /**
     * Built like a button but hidden until setCameraSelectorVisibile shows it.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleCameraSelector(final ButtonPlayerElement cameraElement, boolean weight) {
        final Pair<? extends View, LinearLayout.LayoutParams> viewPair = handleButton(cameraElement, weight);
        viewPair.first.setVisibility(View.GONE);
        return viewPair;
    }

    /**
     * Builds a hidden media-route button with the white indicator, registered under its
     * identifier; setCastElementVisible shows it while a session is connected.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleCast(final ButtonPlayerElement buttonElement, boolean weight) {
        if (buttonElement.identifier != null) {
            identifiersMap.put(buttonElement.identifier, buttonElement);
        }
        final MediaRouteButton button = new MediaRouteButton(context);
        Drawable casticon = this.createStyleForCastButton();
        if (casticon != null) {
            button.setRemoteIndicatorDrawable(casticon);
        }
        try {
            CastButtonFactory.setupMediaRouteButton(context.getApplicationContext(), button);
        } catch (Exception e) {
            Log.e(TAG, "CreateButtonCast Initialization error: ", e);
        }
        button.setTag(buttonElement.identifier);
        button.setId(buttonElement.getId());
        button.setVisibility(View.GONE);
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight ? 1.0f : 0f);
        return new Pair<>(button, layoutParams);
    }

    /**
     * A zero-size spacer: with weight 1 it absorbs free space in a LinearLayout, without weight it
     * takes none.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleFlexible(boolean weight) {
        final View flexibleView = new View(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0, weight ? 1.0f : 0f);
        return new Pair<>(flexibleView, layoutParams);
    }

    /**
     * Indeterminate spinner tinted with the model color by MULTIPLY; showLoading only finds it
     * when its identifier is loader.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleLoader(final LoaderPlayerElement loaderElement, boolean weight) {
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(PlayerSkinUtils.getNormalizedHexColor(loaderElement.color)), PorterDuff.Mode.MULTIPLY);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight ? 1.0f : 0f);
        if (loaderElement.identifier != null) {
            identifiersMap.put(loaderElement.identifier, loaderElement);
            progressBar.setId(loaderElement.getId());
        }
        return new Pair<>(progressBar, layoutParams);
    }

    /**
     * An empty view tagged with its identifier so the expand methods can find it by tag; its size
     * is used as raw pixels without dp conversion, and it is not put in identifiersMap.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handlePlaceholder(@NonNull final PlaceholderElement placeholderElement, boolean weight) {
        final View placeholderView = new View(context);
        placeholderView.setTag(placeholderElement.identifier);
        final LinearLayout.LayoutParams layoutParams =
                placeholderElement.size != null ? new LinearLayout.LayoutParams(placeholderElement.size.width, placeholderElement.size.height, weight ? 1.0f : 0f)
                        : new LinearLayout.LayoutParams(0, 0, weight ? 1.0f : 0f);
        return new Pair<>(placeholderView, layoutParams);
    }

    /**
     * Builds a determinate bar with max 100 drawn as a filled oval and, when bingeInfo is set, a
     * countdown that fills it and then ends the binge or end-with-next flow. The timer is stored
     * in updateCircularProgress and only started by setBingeSkin or setEndWithNextSkin.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleCircularProgress(final CircularProgressElement progressElement, boolean weight) {
        final ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        width = progressElement.size != null ? PlayerSkinUtils.dpToPx(context, progressElement.size.width) : width;
        height = progressElement.size != null ? PlayerSkinUtils.dpToPx(context, progressElement.size.height) : height;

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height, weight ? 1.0f : 0f);
        // Oval drawable used as progress
        final GradientDrawable foreground = new GradientDrawable();
        foreground.setShape(GradientDrawable.OVAL);
        float strokeWidth = progressElement.strokeWidth <= 0 ? 4f : progressElement.strokeWidth;
        // Each axis grows by twice the stroke width: size 48 dp with stroke 0 falls back to 4, so
        // the width is dp(48) + dp(8), which is 96 + 16 = 112 px at density 2.
        layoutParams.width += PlayerSkinUtils.dpToPx(context, strokeWidth * 2);
        layoutParams.height += PlayerSkinUtils.dpToPx(context, strokeWidth * 2);
        foreground.setColor(!TextUtils.isEmpty(progressElement.strokeColor) ?
                Color.parseColor(PlayerSkinUtils.getNormalizedHexColor(progressElement.strokeColor)) : Color.WHITE);
        progress.setTag(progressElement.identifier);
        progress.setIndeterminate(false);
        progress.setProgressDrawable(foreground);
        progress.setMax(100);
        if (bingeInfo != null) {
            // A negative binge time is used by its magnitude, so -10000 and 10000 both give a 10 s
            // countdown.
            final long time = bingeInfo.getBingeTimeAt() < 0 ? Math.abs(bingeInfo.getBingeTimeAt()) : bingeInfo.getBingeTimeAt();
            // The progress gained per 1 s tick, as a percent of max 100. For example, a time of
            // 10000 ms gives 100000 / 10000 = 10 per tick. A time of 0 leaves the initial
            // progress unset.
            if (time > 0) {
                progress.setProgress((int) (100000 / time));
            }
            updateCircularProgress = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    // Each tick adds the same step again; onFinish then sets exactly 100 whatever
                    // the ticks reached.
                    progress.setProgress((int) (progress.getProgress() + (100000 / time)));
                }

                @Override
                public void onFinish() {
                    progress.setProgress(100);
                    // For bingeProgress, true is emitted and the subject completed before
                    // removeBingeView runs, so the false that removeBingeView emits afterwards is
                    // ignored and subscribers receive true.
                    if (progress.getTag() != null && progress.getTag() instanceof String && ((String) progress.getTag()).equalsIgnoreCase("bingeProgress")) {
                        bingeVisibility.onNext(true);
                        if (!bingeVisibility.hasComplete())
                            bingeVisibility.onComplete();
                        removeBingeView();
                    } else if (progress.getTag() != null && progress.getTag() instanceof String && ((String) progress.getTag()).equalsIgnoreCase("endProgress")) {
                        // For endProgress, running out acts like pressing the play button of the
                        // end-with-next view.
                        endWithNextPlayClickSubject.onNext(NOTIFICATION);
                    }
                }
            };
        }
        progress.setTag(progressElement.identifier);
        return new Pair<>(progress, layoutParams);
    }

    /**
     * Builds the seek bar. The thumb comes from the first SVG icon when icons and iconSize are
     * given, otherwise it is a 24 dp oval tinted with thumbColor, otherwise the platform thumb
     * stays. Only identified sliders get a change listener and so drive seeking.
     */
    private Pair<? extends View, LinearLayout.LayoutParams> handleSlider(final SliderPlayerElement sliderElement, boolean weight) {
        final SeekBar seekBar = new SeekBar(context);
        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight ? 1.0f : 0f);
        seekBar.setIndeterminate(false);

        if (sliderElement.color != null) {
            // SRC_IN replaces the progress drawable's color with the model color while keeping its
            // shape.
            seekBar.getProgressDrawable().setColorFilter(Color.parseColor(PlayerSkinUtils.getNormalizedHexColor(sliderElement.color)), PorterDuff.Mode.SRC_IN);
        }
        if (sliderElement.icons != null && sliderElement.icons.length > 0 && sliderElement.iconSize != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                seekBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            seekBar.setThumb(PlayerSkinUtils.getDrawableFromSVG(context, sliderElement.icons[0], sliderElement.iconSize));
        } else if (sliderElement.thumbColor != null) {
            final ShapeDrawable shape = new ShapeDrawable(new OvalShape());
            int rps = PlayerSkinUtils.dpToPx(context, 24);
            shape.setIntrinsicHeight(rps);
            shape.setIntrinsicWidth(rps);
            shape.setColorFilter((Color.parseColor(PlayerSkinUtils.getNormalizedHexColor(sliderElement.thumbColor))), PorterDuff.Mode.SRC_IN);
            seekBar.setThumb(shape);
        }
        if (sliderElement.identifier != null) {
            identifiersMap.put(sliderElement.identifier, sliderElement);
            seekBar.setId(sliderElement.getId());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (listener != null) {
                        listener.onSeekBarProgressChanged(sliderElement.identifier, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Starting a drag removes the end-with-next view and stops its countdown.
                    if (endWithNextView != null) {
                        removeEndWithNextView();
                    }
                    if (listener != null) {
                        listener.onSeekBarStartTracking(sliderElement.identifier);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (listener != null) {
                        listener.onSeekBarStopTracking(sliderElement.identifier);
                    }
                }
            });
        }
        return new Pair<>(seekBar, layoutParams);

    }

    /**
     * Builds a FrameLayout that stacks its children over one another, sized from size in dp or
     * matching the parent. Children are built without weight and added without the params returned
     * for them, so only views that set their own layout params keep them.
     */
    private Pair<? extends View, FrameLayout.LayoutParams> handleOverlayLayout(final OverlayLayoutElement overlayLayoutElement, boolean weight) {
        final FrameLayout frameLayout = new FrameLayout(context);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        width = (overlayLayoutElement.size != null) ? PlayerSkinUtils.dpToPx(context, overlayLayoutElement.size.width) : ViewGroup.LayoutParams.MATCH_PARENT;
        height = (overlayLayoutElement.size != null) ? PlayerSkinUtils.dpToPx(context, overlayLayoutElement.size.height) : ViewGroup.LayoutParams.MATCH_PARENT;

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(PlayerSkinUtils.getBackgroundDrawable(context, overlayLayoutElement.background));

        if (overlayLayoutElement.edgeInsets != null) {
            frameLayout.setPadding(
                    overlayLayoutElement.edgeInsets.left != null ? PlayerSkinUtils.dpToPx(context, overlayLayoutElement.edgeInsets.left) : 0,
                    overlayLayoutElement.edgeInsets.top != null ? PlayerSkinUtils.dpToPx(context, overlayLayoutElement.edgeInsets.top) : 0,
                    overlayLayoutElement.edgeInsets.right != null ? PlayerSkinUtils.dpToPx(context, overlayLayoutElement.edgeInsets.right) : 0,
                    overlayLayoutElement.edgeInsets.bottom != null ? PlayerSkinUtils.dpToPx(context, overlayLayoutElement.edgeInsets.bottom) : 0);
        }

        final int spacing = PlayerSkinUtils.getPxDimensionFrom(context, overlayLayoutElement.defaultSpacing);

        if (overlayLayoutElement.overlayElements != null && !overlayLayoutElement.overlayElements.isEmpty()) {
            for (int i = 0; i < overlayLayoutElement.overlayElements.size(); i++) {
                final PlayerElementBase child = overlayLayoutElement.overlayElements.get(i);
                final Pair<? extends View, ?> viewPair = handleElement(child, false);
                if (viewPair != null) {
                    frameLayout.addView(viewPair.first);
                }
            }
        }
        // Registered so the fade-out leaves this overlay visible.
        if (overlayLayoutElement.alwaysVisible) {
            alwaysVisibleViewMap.add(frameLayout);
        }
        return new Pair<>(frameLayout, layoutParams);
    }

    /**
     * Each label setter looks its view up by a fixed identifier and does nothing when the skin has
     * no such element.
     */
    @Override
    public void setTitle(final String text) {
        final TextView label = (TextView) findViewByIdentifier("title");
        if (label != null) {
            label.setText(text);
        }
    }

    public void setSubtitle(final String text) {
        final TextView label = (TextView) findViewByIdentifier("subtitle");
        if (label != null) {
            label.setText(text);
        }
    }

    public void setCurrentTime(final String text) {
        final TextView label = (TextView) findViewByIdentifier("currentTime");
        if (label != null) {
            label.setText(text);
        }
    }

    public void setDuration(String durationText) {
        final TextView label = (TextView) findViewByIdentifier("duration");
        if (label != null) {
            label.setText(durationText);
        }
    }

    /**
     * Empty text is ignored so the selector keeps its previous label.
     */
    public void setCurrentCameraSelected(String currentCameraSelectedText) {
        final TextView camera_selection = (TextView) findViewByIdentifier("selectCamera");
        if (camera_selection != null && !TextUtils.isEmpty(currentCameraSelectedText)) {
            camera_selection.setText(currentCameraSelectedText);
        }
    }

    /**
     * Shows the selector that handleCameraSelector built hidden; the view registered as
     * selectCamera must be a Button or the cast throws.
     */
    public void setCameraSelectorVisibile() {
        final Button camera_selection = (Button) findViewByIdentifier("selectCamera");
        if (camera_selection != null && camera_selection.getVisibility() != View.VISIBLE)
            camera_selection.setVisibility(View.VISIBLE);
    }

    public void setMissingTime(final String text) {
        final TextView label = (TextView) findViewByIdentifier("missingTime");
        if (label != null) {
            label.setText(text);
        }
    }

    /**
     * Empty brand text keeps the current label.
     */
    public void setBrandTitle(String brandTitle) {
        final TextView label = (TextView) findViewByIdentifier("brand");
        if (label != null) {
            if (!TextUtils.isEmpty(brandTitle))
                label.setText(brandTitle);
        }
    }

    /**
     * Shows castLabel, updating its model visibility too, and writes the text. A custom message
     * containing #deviceName# wins: "On #deviceName#" with device "TV" becomes "On TV"; otherwise
     * the string resource is formatted with the name. An empty device name changes nothing.
     */
    public void setCastDevice(@NonNull String castDeviceName, @Nullable String customMessage) {
        final TextView label = (TextView) findViewByIdentifier("castLabel");
        if (label != null && !TextUtils.isEmpty(castDeviceName)) {
            if (label.getVisibility() != View.VISIBLE) {
                setItemVisible("castLabel", true);
            }
            final Context context = label.getContext();
            if (context != null) {
                label.setText(!TextUtils.isEmpty(customMessage) && customMessage.contains(CAST_DEVICE_NAME_PLACEHOLDER) ?
                        customMessage.replace(CAST_DEVICE_NAME_PLACEHOLDER, castDeviceName) :
                        String.format(context.getString(it.mediaset.lab.player.kit.R.string.reproduced_on_cast_device), castDeviceName));
            }
        }
    }

    /**
     * Looks for a media-route button under cast, then castImage, and shows it only while a session
     * is connected; visibility changes only when it differs from the wanted state.
     */
    public void setCastElementVisible(boolean castConnected) {
        MediaRouteButton castButton = null;
        if (findViewByIdentifier("cast") instanceof MediaRouteButton) {
            castButton = ((MediaRouteButton) findViewByIdentifier("cast"));
        }
        if (castButton == null) {
            if (findViewByIdentifier("castImage") instanceof MediaRouteButton) {
                castButton = ((MediaRouteButton) findViewByIdentifier("castImage"));
            }
        }
        if (castButton != null) {
            if (castButton.getVisibility() != View.VISIBLE) {
                if (castConnected) {
                    castButton.setVisibility(View.VISIBLE);
                }
            } else if (castButton.getVisibility() == View.VISIBLE && !castConnected) {
                castButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the parental icon for a known rating, the third code giving icon index 2; empty or
     * unknown ratings hide it. The model is not updated, so an element hidden in its model stays
     * hidden.
     */
    public void setRating(final String rating) {
        if (TextUtils.isEmpty(rating)) {
            setItemVisible("parental", false, false);
        } else {
            final int ratingIndex = Arrays.asList(parentalRatingValue).indexOf(rating);
            if (ratingIndex != -1) {
                setItemVisible("parental", true, false);
                changeIconInView("parental", ratingIndex);
            } else {
                setItemVisible("parental", false, false);
            }
        }
    }

    /**
     * Picks an icon by index on the skin's button, image button or image view widgets; other view
     * types and unknown identifiers are ignored.
     */
    public void changeIconInView(final String identifier, final int iconIndex) {
        final View view = findViewByIdentifier(identifier);
        if (view != null) {
            if (view instanceof RTILabButton) {
                ((RTILabButton) view).showIconOfIndex(iconIndex);
            } else if (view instanceof RTILabImageButton) {
                ((RTILabImageButton) view).showIconOfIndex(iconIndex);
            } else if (view instanceof RTILabImageView) {
                ((RTILabImageView) view).showIconOfIndex(iconIndex);
            }
        }
    }

    /**
     * Icon 0 is shown while paused and 1 while playing; setEndedPlay uses 2.
     */
    public void setPlaying(final boolean isPlaying) {
        changeIconInView("bigPlay", isPlaying ? 1 : 0);
        changeIconInView("play", isPlaying ? 1 : 0);
    }

    /**
     * Leaves floating mode first when the floating view is shown. Entering fullscreen shows the
     * related sheet if items exist, else the live panel if channels exist; leaving removes both.
     */
    public void setFullScreen(final boolean isFullScreen) {
        if (floatingView != null && floatingView.isShown()) restoreCurrentInlineView();
        isFullscreen = isFullScreen;
        changeIconInView("fullscreen", isFullScreen ? 1 : 0);
        if (isFullScreen && defaultRelatedContentItems != null && defaultRelatedContentItems.size() > 0) {
            createRelatedContentView();
        } else if (isFullScreen && defaultLiveContentItems != null && defaultLiveContentItems.size() > 0) {
            createLiveChannelView();
        } else if (!isFullScreen) {
            removeDefaultRelatedViewContainer();
            removeLiveContentView();
        }
        // Entering fullscreen ends floating mode.
        if (isFloating && isFullscreen)
            isFloating = false;
    }

    /**
     * Shows or hides the view registered as loader; GONE frees its space.
     */
    public void showLoading(boolean show) {
        final ProgressBar loader = (ProgressBar) findViewByIdentifier("loader");
        if (loader != null) {
            loader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void enablePrevButton(boolean enabled) {
        final View prevButton = findViewByIdentifier("previous");
        if (prevButton != null) {
            prevButton.setEnabled(enabled);
        }
    }

    public void enableNextButton(boolean enabled) {
        final View nextButton = findViewByIdentifier("next");
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    /**
     * These getters expose the subjects fed by the click dispatcher; the binge and end streams
     * come from buttons inside those views, and endWithNextPlay also fires when the end countdown
     * runs out.
     */
    @Override
    public Observable<Object> play() {
        return playSubject;
    }

    @Override
    public Observable<Object> pause() {
        return pauseSubject;
    }

    @Override
    public Observable<Object> addToWatchlist() {
        return addWatchLaterSubject;
    }

    @Override
    public Observable<Object> removeFromWatchlist() {
        return removeWatchLaterSubject;
    }

    @Override
    public Observable<Object> previous() {
        return previousClickSubject;
    }

    @Override
    public Observable<Object> next() {
        return nextClickSubject;
    }

    @Override
    public Observable<Object> restart() {
        return restartClickSubject;
    }

    @Override
    public Observable<Object> backToLive() {
        return backToLiveClickSubject;
    }

    @Override
    public Observable<Object> settings() {
        return settingsClickSubject;
    }

    @Override
    public Observable<Long> seek() {
        return seekSubject;
    }

    @Override
    public Observable<Object> mute() {
        return muteClickSubject;
    }

    @Override
    public Observable<Integer> fastForward() {
        return ffClickSubject;
    }

    @Override
    public Observable<Integer> rewinding() {
        return rwClickSubject;
    }

    @Override
    public Observable<Object> changeCam() {
        return changeCamClickSubject;
    }

    @Override
    public Observable<Object> adClick() {
        return adClickSubject;
    }

    @Override
    public Observable<Object> bingeClose() {
        return bingeCloseClickSubject;
    }

    @Override
    public Observable<Object> bingePlay() {
        return bingePlayClickSubject;
    }

    @Override
    public Observable<Object> endWithNextPlay() {
        return endWithNextPlayClickSubject;
    }

    @Override
    public Observable<Object> endWithNextClose() {
        return endWithNextCloseClickSubject;
    }

    /**
     * Enables or disables the previous and next buttons, each only if present.
     */
    @Override
    public void setPrevAndNextButton(boolean prevEnabled, boolean nextEnabled) {
        enablePrevButton(prevEnabled);
        enableNextButton(nextEnabled);
    }

    /**
     * On a change of state the controls are shown, and when loading ends during playback outside
     * floating mode the 3 s hide is scheduled. Then buttons hidden by the end state come back, and
     * buttons flagged hideOnLoading go invisible while loading.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (loading != isLoading) {
            ensureControlsPanelVisible();
            if (isPlaying && !isLoading && !isFloating) {
                rescheduleControlsHide();
            }
        }
        loading = isLoading;
        showLoading(isLoading);
        checkVisibilityElementEnded(false);
        checkVisibilityElementLoading(isLoading);
    }

    /**
     * Walks all descendants whose tag is a String naming a registered button; those flagged
     * hideOnLoading become INVISIBLE, keeping their layout space, while loading and VISIBLE
     * otherwise.
     */
    private void checkVisibilityElementLoading(boolean isLoading) {
        for (final View aChild : PlayerSkinUtils.getAllChildren(RTILabPlayerSkinView.this)) {
            if (!(aChild.getTag() == null || !(aChild.getTag() instanceof String))) {
                PlayerElementBase element = (PlayerElementBase) identifiersMap.get(aChild.getTag());
                if (element instanceof ButtonPlayerElement) {
                    final ButtonPlayerElement buttonElement = (ButtonPlayerElement) element;
                    boolean isLoadingVisibility = buttonElement.hideOnLoading;
                    boolean isEndedVisibility = buttonElement.hideOnEndWithNext;
                    if (isLoadingVisibility) {
                        aChild.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same walk for buttons flagged hideOnEndWithNext: INVISIBLE when ended, VISIBLE otherwise.
     */
    private void checkVisibilityElementEnded(boolean isEnded) {
        for (final View aChild : PlayerSkinUtils.getAllChildren(RTILabPlayerSkinView.this)) {
            if (!(aChild.getTag() == null || !(aChild.getTag() instanceof String))) {
                PlayerElementBase element = (PlayerElementBase) identifiersMap.get(aChild.getTag());
                if (element instanceof ButtonPlayerElement) {
                    final ButtonPlayerElement buttonElement = (ButtonPlayerElement) element;
                    boolean isEndedVisibility = buttonElement.hideOnEndWithNext;
                    if (isEndedVisibility) {
                        aChild.setVisibility(isEnded ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // isPlaying == paused holds exactly when the state flips, playing then paused or stopped
        // then playing; a repeated report, such as paused twice, leaves the controls and timer
        // alone.
        final boolean showControlsForLastRescheduled = isPlaying == paused;
        if (showControlsForLastRescheduled) {
            ensureControlsPanelVisible();
        }
        isPlaying = !paused;
        setPlaying(isPlaying);
        if (isPlaying && !loading && !isFloating) {
            if (showControlsForLastRescheduled) {
                rescheduleControlsHide();
            }
        } else if (!loading) {
            // When paused, buttons hidden for loading come back.
            checkVisibilityElementLoading(false);
        }
    }

    /**
     * Marks the end of playback: loading becomes the inverse of ended, the controls are shown with
     * icon 2 on both play buttons, and the auto-hide is cancelled so they stay up.
     */
    @Override
    public void setEndedPlay(boolean ended) {
        this.ended = ended;
        this.isPlaying = !ended;
        this.loading = !ended;
        showLoading(false);
        ensureControlsPanelVisible();
        changeIconInView("bigPlay", 2);
        changeIconInView("play", 2);
        checkVisibilityElementLoading(false);
        checkVisibilityElementEnded(ended);
        handler.removeMessages(MSG_CONTROLS_HIDE);
    }

    /**
     * Switches to floating mode: collapses the sheet, closes the live panel and replaces all
     * children with the view built for each floating element, so the last non-null one remains.
     * The inline tree survives in currentInlineView, and the ad skin flag is cleared.
     */
    @Override
    public void setFloating(List<PlayerElementBase> floatingElements) {
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (slidingPanel != null)
            slidingPanel.closeLayer(true);
        if (floatingElements != null && !floatingElements.isEmpty()) {
            for (int i = 0; i < floatingElements.size(); i++) {
                final Pair<? extends View, ?> viewPair = handleElement(floatingElements.get(i), false);
                if (viewPair != null) {
                    viewPair.first.setVisibility(VISIBLE);
                    floatingView = viewPair.first;
                    // removeAllViews also detaches the inline skin, binge, end, sheet and panel
                    // views; identifier lookups then only find views inside the floating view.
                    removeAllViews();
                    addView(floatingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        isFloating = true;
        ensureControlsPanelVisible();
        isAdSkinVisible(false);
        handler.removeMessages(HIDE_CONTROLS_DELAY);
    }

    @Override
    public void setInline(boolean isInline) {
        // Only true has an effect; false leaves the current layout.
        if (isInline) {
            restoreCurrentInlineView();
            isFloating = false;
        }
    }

    @Override
    public void setFullscreen(boolean isFullscreen) {
        setFullScreen(isFullscreen);
    }

    /**
     * Durations are in ms; the seek bar's max becomes the duration so progress is in ms too. For
     * example 3725400 shows 1:02:05, and a negative duration shows the not-defined text and
     * disables seeking.
     */
    @Override
    public void setDuration(final long duration) {
        final SeekBar seekBar = (SeekBar) findViewByIdentifier("seek");
        if (seekBar != null) {
            if (duration < 0) {
                lastDurationText = NOT_DEFINED_STR;
                seekBar.setEnabled(false);
            } else {
                seekBar.setMax((int) duration);
                seekBar.setEnabled(true);
            }
        }
        lastDurationText = duration < 0 ? NOT_DEFINED_STR : getStringForTime(duration);
        setDuration(lastDurationText);
    }

    @Override
    public void setPosition(final long duration) {
        // Skipped while the user drags, so the drag position is not overwritten.
        if (userSeeking) {
            return;
        }
        final SeekBar seekBar = (SeekBar) findViewByIdentifier("seek");
        if (seekBar != null) {
            seekBar.setProgress((int) duration);
        }
        // Example: 65000 ms shows 01:05.
        lastPositionText = getStringForTime(duration);
        setCurrentTime(lastPositionText);
    }

    @Override
    public void setIsInWatchlist(boolean isInWatchlist) {
        // Repeating the current state changes nothing.
        if (this.isInWatchlist == isInWatchlist) return;
        this.isInWatchlist = isInWatchlist;

        changeIconInView("watchLater", isInWatchlist ? 1 : 0);
    }

    /**
     * Shows the controls and cancels the pending hide; while the flag is set
     * rescheduleControlsHide posts nothing.
     */
    public void setControllerAlwaysVisible() {
        ensureControlsPanelVisible();
        controllerAlwaysVisible = true;
        handler.removeMessages(HIDE_CONTROLS_DELAY);
        handler.removeMessages(MSG_CONTROLS_HIDE);
    }

    /**
     * Clears the flag and starts the 3 s hide timer again.
     */
    public void removeControllerAlwaysVisible() {
        controllerAlwaysVisible = false;
        rescheduleControlsHide();
    }

    @Override
    public void setVisible(boolean visibility) {
        // Hides or shows every direct child except the binge view.
        setPlayerSkinVisibility(visibility, BINGE_VIEW_TAG);
    }

    /**
     * These visibility setters leave the model unchanged, so an element hidden in its model is
     * never shown by them.
     */
    @Override
    public void setSettingsVisible(boolean isVisible) {
        setItemVisible("settings", isVisible, false);
    }

    @Override
    public void setBackToLiveVisible(boolean isVisible) {
        setItemVisible("backToLive", isVisible, false);
    }

    public void setWatchLaterVisible(boolean isVisible) {
        setItemVisible("watchLater", isVisible, false);
    }

    public void setRestartVisible(boolean isVisible) {
        setItemVisible("restart", isVisible, false);
    }

    /**
     * Public variant that also stores the visibility in the model, so later non-model calls
     * respect it.
     */
    public void setItemVisible(String identifier, boolean isVisible) {
        setItemVisible(identifier, isVisible, true);
    }

    /**
     * Makes buttons hidden by the end state visible again.
     */
    public void activeBigRestartButton() {
        checkVisibilityElementEnded(false);
    }

    /**
     * Does nothing for unknown identifiers. With updateModel the view and model both follow
     * isVisible; without it a model visibility of GONE forces the view GONE, else the view follows
     * isVisible. Hidden views use GONE and free their space.
     */
    protected void setItemVisible(final String identifier, boolean isVisible, boolean updateModel) {
        if (identifiersMap != null) {
            PlayerElementBase element = (PlayerElementBase) identifiersMap.get(identifier);
            if (element != null) {

                int elementVisibility = ((PlayerElementBase) identifiersMap.get(identifier)).getVisibility();
                final View view = findViewByIdentifier(identifier);

                if (updateModel) {
                    if (view != null) {
                        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    }

                    element.setVisibility(isVisible);
                    identifiersMap.put(identifier, element);
                } else {
                    if (view != null) {
                        if (elementVisibility == View.GONE) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats a time in milliseconds as a string.
     *
     * @param timeMs The time to format as a string, in milliseconds.
     * @return The time formatted as a string.
     */
    public static String getStringForTime(long timeMs) {
        // A fresh Formatter is built on every call, so calls share no state.
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        // unset time
        if (timeMs == -9223372036854775807L) {
            // That sentinel equals Long.MIN_VALUE + 1 and is shown as zero.
            timeMs = 0;
        }
        // Rounds to the nearest second: 59499 ms gives 00:59 and 59500 ms gives 01:00. For 3725400
        // ms, 3725 s yields 5 s, 2 min and 1 h, shown as 1:02:05; hours appear only when non-zero.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Always clears any queued hide first so at most one is pending; an ad skin or
     * controllerAlwaysVisible leaves none queued.
     */
    private void rescheduleControlsHide() {
        handler.removeMessages(MSG_CONTROLS_HIDE);
        if (adSkinVisible)
            return;
        if (!controllerAlwaysVisible)
            handler.sendEmptyMessageDelayed(MSG_CONTROLS_HIDE, HIDE_CONTROLS_DELAY);
    }

    /**
     * Shows the controls now: cancels the queued hide and any fade, fades to alpha 1 and makes
     * every direct child except the binge view visible.
     */
    private void ensureControlsPanelVisible() {
        handler.removeMessages(MSG_CONTROLS_HIDE);
        animate().cancel();
        checkViewsToAnimate(1f);
        setPlayerSkinVisibility(true, BINGE_VIEW_TAG);
    }

    /**
     * Sets isSkinVisible and applies visibility to each direct child whose tag differs from tag,
     * ignoring case. Direct children's tags are cast to String, so a child with a non-String tag
     * throws. When showing, skin alpha returns to 1 and the sheet collapses.
     */
    private void setPlayerSkinVisibility(boolean visible, String tag) {
        isSkinVisible = visible;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            String tags = (String) childAt.getTag();
            if (tags == null || !tags.equalsIgnoreCase(tag)) {
                childAt.setVisibility(visible ? VISIBLE : View.GONE);
            }
            if (visible) {
                RTILabPlayerSkinView.this.setAlphaOnSkinElement(1f);
            }
            if (visible && bottomSheetBehavior != null)
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public Observable<String> buttonsClicks() {
        return buttonsClicks;
    }

    /**
     * Channel taps: with the panel open, closes and removes it and emits the call sign; with it
     * closed, the tap only opens the panel. Related item taps collapse the sheet and emit the
     * item, which needs the sheet to exist.
     */
    @Override
    public void onItemClick(View view, Object item) {
        if (item != null) {
            if (item instanceof Channel) {
                if (slidingPanel != null) {
                    if (slidingPanel.isOpened()) {
                        slidingPanel.closeLayer(true);
                        removeLiveContentView();
                        defaultLiveContentItemPublishSubject.onNext(((Channel) item).callSign());
                    } else {
                        slidingPanel.openLayer(true);
                    }
                }
            } else if (item instanceof DefaultRelatedContentItem) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                defaultRelatedContentItemPublishSubject.onNext((DefaultRelatedContentItem) item);
            }
        }
    }

    public Observable<DefaultRelatedContentItem> defaultRelatedContentItemClicked() {
        return defaultRelatedContentItemPublishSubject;
    }

    /**
     * Expands the relatedContent placeholder, then either refreshes the adapter of an attached
     * sheet or builds one: a 120 dp scroll view with a bottom-sheet behavior peeking 25 dp,
     * holding a horizontal RecyclerView.
     */
    private void createRelatedContentView() {
        expandPlaceholderRelatedContent();
        if (scrollView != null) {
            // isAttachedToWindow exists from KitKat on; below it the sheet is rebuilt on every
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && scrollView.isAttachedToWindow()) {
                adapter.setDataSource(defaultRelatedContentItems);
            } else {
                // Old content is cleared first, and the scroll view is added only when it has no
                // parent, so repeated builds do not add it twice.
                scrollView.removeAllViews();
                // Should use CoordinatorLayout LayoutParams
                final CoordinatorLayout.LayoutParams layoutParams =
                        new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerSkinUtils.dpToPx(context, 120.0f));
                layoutParams.setBehavior(new CustomBottomSheetBehavior());
                scrollView.setFillViewport(true);
                scrollView.setNestedScrollingEnabled(true);
                if (scrollView.getParent() == null) addView(scrollView, layoutParams);
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                scrollView.addView(recyclerView);
                // Behavior
                bottomSheetBehavior = CustomBottomSheetBehavior.from(scrollView);
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setPeekHeight(PlayerSkinUtils.dpToPx(context, 25.0f));
                bottomSheetBehavior.setBottomSheetCallback(new CustomBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        Log.d(TAG, newState + "");
                        // When the sheet fully opens the hide is cancelled, and an end-with-next
                        // countdown is stopped with its progress filled to 100.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            handler.removeMessages(MSG_CONTROLS_HIDE);
                            if (updateCircularProgress != null && endWithNextView != null) {
                                updateCircularProgress.cancel();
                                checkEndProgressAndFill();
                            }
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Alpha is the inverse of the slide: offset 0 gives 1, 0.25 gives 0.75 and
                        // 1 gives 0.
                        RTILabPlayerSkinView.this.setAlphaOnSkinElement((float) Math.abs(slideOffset - 1));
                        Log.d(TAG, slideOffset / 1.0f + "");


                    }
                });

                adapter = new RelatedContentAdapter(context, this);
                recyclerView.setAdapter(adapter);
                adapter.setDataSource(defaultRelatedContentItems);
            }
        }
    }

    /**
     * Stores the items and shows them at once only in fullscreen outside floating mode; otherwise
     * setFullScreen shows them later.
     */
    public void addRelatedContentView(List<DefaultRelatedContentItem> contentItemsList) {
        this.defaultRelatedContentItems = contentItemsList;
        if (isFullscreen && (floatingView == null || !floatingView.isShown())) {
            createRelatedContentView();
        }
    }

    public void setDefaultRelatedContentItem(List<DefaultRelatedContentItem> contentItemsList) {
        addRelatedContentView(contentItemsList);
    }

    /**
     * Collapses the placeholder and detaches the sheet, keeping adapter and behavior.
     */
    private void removeDefaultRelatedViewContainer() {
        collapsePlaceholder();
        if (scrollView != null) {
            scrollView.removeAllViews();
            removeView(scrollView);
        }
    }

    /**
     * Also clears the adapter data and drops the behavior, so taps fall back to the no-sheet path.
     */
    public void removeRelatedContentView() {
        removeDefaultRelatedViewContainer();
        if (adapter != null)
            adapter.clearDataSource();
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior = null;
        }
    }

    public Observable<String> defaultLiveContentItemClicked() {
        return defaultLiveContentItemPublishSubject;
    }

    /**
     * Detaches the panel and nulls it, so touches stop being routed through it.
     */
    public void removeLiveContentView() {
        collapsePlaceholder();
        if (slidingPanel != null) {
            slidingPanel.removeAllViews();
            removeView(slidingPanel);
            slidingPanel = null;
        }
    }

    /**
     * Stores the channels and shows them at once only in fullscreen outside floating mode.
     */
    public void setDefaultLiveContentItem(List<Channel> defaultLiveContentItems, int indexToScroll) {
        this.indexToScroll = indexToScroll;
        this.defaultLiveContentItems = defaultLiveContentItems;
        if (isFullscreen && (floatingView == null || !floatingView.isShown())) {
            createLiveChannelView();
        }
    }

    /**
     * Rebuilds the live panel on each call: a 280 dp layer pinned right and vertically centered,
     * holding an arrow and a vertical channel list side by side with weights 0.2 and 0.8.
     */
    private void createLiveChannelView() {
        expandPlaceholderLiveChannel();
        if (slidingPanel != null) {
            slidingPanel.removeAllViews();
            removeView(slidingPanel);
        }
        slidingPanel = new SlidingLayer(context);
        slidingPanel.setTag("SlidingPanel");
        slidingPanel.setLayoutTransition(new LayoutTransition());
        // Maps the panel's scroll position to skin alpha. At density 1, upper is 280, offset 132
        // and distance (280 - 132) / 3 = 49: y from 181 to 231 gives 0.5, other y above 132 give
        // 0.8, y of 132 gives 1, and lower y give 0.2.
        slidingPanel.setOnScrollListener(y -> {
            int upper = PlayerSkinUtils.dpToPx(context, CHANNEL_LIVE_WIDTH);
            int distance = (upper - slidingPanel.getOffsetDistance()) / 3;
            float progress = 0.0f;
            if (y >= slidingPanel.getOffsetDistance() + distance && y <= upper - distance) {
                progress = 0.5f;
            } else if (y > slidingPanel.getOffsetDistance()) {
                progress = 0.8f;
            } else if (y == upper) {
                progress = 0f;
            } else if (y == slidingPanel.getOffsetDistance()) {
                progress = 1f;
            } else {
                progress = 0.2f;
            }
            setAlphaOnSkinElement(progress);
        });
        slidingPanel.setOnInteractListener(new SlidingLayer.OnInteractListener() {
            @Override
            public void onOpen() {
                // The arrow points at 0 degrees while open and turns back to 180, its starting
                // rotation, on close.
                arrow.animate().rotation(0.0f).start();
                handler.removeMessages(MSG_CONTROLS_HIDE);
            }

            @Override
            public void onShowPreview() {
            }

            @Override
            public void onClose() {
                if (arrow != null) arrow.animate().rotation(180.0f).start();
                setAlphaOnSkinElement(1f);
                // Closing restores full alpha and restarts the 3 s hide timer.
                rescheduleControlsHide();
            }

            @Override
            public void onOpened() {
                handler.removeMessages(MSG_CONTROLS_HIDE);
                setAlphaOnSkinElement(0f);
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onPreviewShowed() {
            }
        });
        final CoordinatorLayout.LayoutParams layoutParams =
                new CoordinatorLayout.LayoutParams(PlayerSkinUtils.dpToPx(context, CHANNEL_LIVE_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        slidingPanel.setLayoutParams(layoutParams);
        addView(slidingPanel);
        slidingPanel.setStickTo(-1);
        slidingPanel.setShadowSize(0);
        slidingPanel.setShadowDrawable(null);
        slidingPanel.setOffsetDistance(PlayerSkinUtils.dpToPx(context, 132));
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setWeightSum(1f);
        // Tagged so onInterceptTouchEvent lets touches inside the row reach the arrow and list.
        linearLayout.setTag(CONTAINER_LIVE_ELEMENTS);
        arrow = new ImageView(context);
        final LinearLayout.LayoutParams elementLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);
        elementLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        arrow.setLayoutParams(elementLayoutParams);
        final Drawable arrowDrawable = VectorDrawableCompat.create(getResources(), it.mediaset.lab.player.kit.R.drawable.ic_arrow, null);

        if (arrowDrawable != null) {
            arrow.setImageDrawable(arrowDrawable);
            arrow.setRotation(180);
        }
        arrow.setTag(ARROW_LIVE_CHANNEL_TAG);
        arrow.setOnClickListener(v -> {
            if (slidingPanel.isOpened()) {
                slidingPanel.closeLayer(true);
            } else {
                slidingPanel.openLayer(true);
            }
        });
        final LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
        final RecyclerView liveChannelList = new RecyclerView(context);
        liveChannelList.setLayoutParams(listLayoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        liveChannelList.setLayoutManager(linearLayoutManager);
        liveChannelList.setNestedScrollingEnabled(true);
        liveChannelList.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(liveChannelList.getContext(), linearLayoutManager.getOrientation());
        liveChannelList.addItemDecoration(dividerItemDecoration);
        linearLayout.addView(arrow);
        linearLayout.addView(liveChannelList);
        slidingPanel.addView(linearLayout);
        liveContentAdapter = new LiveContentAdapter(context, RTILabPlayerSkinView.this);
        liveChannelList.setAdapter(liveContentAdapter);
        liveContentAdapter.setDataSource(defaultLiveContentItems);
        // Centers indexToScroll using rows of about 70 px: a 1920 px screen gives round(27.43) - 1
        // = 26 rows, halved to 13, so index 20 scrolls to position 7.
        int height = (int) PlayerSkinUtils.getHeightScreen(context);
        int roundRow = Math.round(height / 70f) - 1;
        roundRow = (int) Math.ceil(roundRow / 2);
        int scroll = indexToScroll - roundRow;
        liveChannelList.scrollToPosition(scroll);
    }

    /**
     * Order matters: the old binge view and timer go first, a new AsyncSubject replaces a
     * completed one, and bingeInfo is stored before building because binge labels, images and
     * progress read it. Each built view is tagged and added full size, bingeView keeping the last.
     * The countdown starts, controls are shown, and MSG_BINGE_SHOW is posted so the other children
     * get hidden once this call returns.
     */
    public void setBingeSkin(List<PlayerElementBase> bingeElements, BingeInfo infoBinge) {
        removeBingeView();
        if (bingeVisibility == null || bingeVisibility.hasComplete())
            bingeVisibility = AsyncSubject.create();
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.bingeInfo = infoBinge;
        if (bingeElements != null && !bingeElements.isEmpty()) {
            for (int i = 0; i < bingeElements.size(); i++) {
                final Pair<? extends View, ?> viewPair = handleElement(bingeElements.get(i), false);
                if (viewPair != null) {
                    // An AsyncSubject emits only the last value at completion, so this true
                    // reaches subscribers only if nothing else is emitted before it completes.
                    bingeVisibility.onNext(true);
                    viewPair.first.setTag(BINGE_VIEW_TAG);
                    viewPair.first.setVisibility(VISIBLE);
                    bingeView = viewPair.first;
                    addView(bingeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        if (updateCircularProgress != null) updateCircularProgress.start();
        ensureControlsPanelVisible();
        handler.sendEmptyMessage(MSG_BINGE_SHOW);
    }

    /**
     * Cancels the countdown; with a binge view present, detaches it, emits false and completes, so
     * subscribers get false unless the subject already completed with true.
     */
    public void removeBingeView() {
        if (updateCircularProgress != null)
            updateCircularProgress.cancel();
        if (bingeView != null) {
            removeView(bingeView);
            bingeVisibility.onNext(false);
            if (!bingeVisibility.hasComplete())
                bingeVisibility.onComplete();
        }
        bingeView = null;
    }

    private void hideBingeSkin() {
        if (bingeView != null)
            bingeView.setVisibility(GONE);
    }

    private void showBingeSkin() {
        if (bingeView != null)
            bingeView.setVisibility(VISIBLE);
    }

    /**
     * Before any binge skin was set, a single false is reported.
     */
    public Observable<Boolean> isBingeVisible() {
        return bingeVisibility != null ? bingeVisibility : Observable.just(false);
    }

    /**
     * Stops the countdown and detaches the end-with-next view, and clears the visible flag.
     */
    public void removeEndWithNextView() {
        endWithNextVisible = false;
        if (endWithNextView != null) {
            if (updateCircularProgress != null)
                updateCircularProgress.cancel();
            removeView(endWithNextView);
        }
    }

    /**
     * Like setBingeSkin but without removing an earlier end view, without a visibility subject and
     * without hiding the other children; each view is tagged as end view and added full size, then
     * the countdown starts.
     */
    public void setEndWithNextSkin(List<PlayerElementBase> endWithNextElements, BingeInfo bingeInfo) {
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.bingeInfo = bingeInfo;
        if (endWithNextElements != null && !endWithNextElements.isEmpty()) {
            for (int i = 0; i < endWithNextElements.size(); i++) {
                final Pair<? extends View, ?> viewPair = handleElement(endWithNextElements.get(i), false);
                if (viewPair != null) {
                    viewPair.first.setTag(END_WITH_NEXT_VIEW_TAG);
                    endWithNextView = viewPair.first;
                    endWithNextVisible = true;
                    addView(viewPair.first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        if (updateCircularProgress != null) updateCircularProgress.start();
    }

    /**
     * Toggles the children of the first child. With no always-visible views the whole first child
     * is toggled; with a single registered view every other child is toggled and that one keeps
     * its visibility. Child 0 must be a ViewGroup.
     */
    final void setSkinChildVisibility(boolean visible) {
        ViewGroup root = (ViewGroup) this.getChildAt(0);
        if (root != null) {
            if (alwaysVisibleViewMap.isEmpty()) {
                Log.d(TAG, "setSkinChildVisibility with no alwaysVisible skin");
                root.setVisibility(visible ? VISIBLE : View.GONE);
            }
            for (int i = 0; i < root.getChildCount(); i++) {
                for (View alwaysVisibleView : alwaysVisibleViewMap) {
                    View currentView = root.getChildAt(i);
                    if (!alwaysVisibleView.equals(currentView)) {
                        Log.d(TAG, "setSkinChildVisibility with alwaysVisible skin");
                        currentView.setVisibility(visible ? VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fades to endValue, where 1 shows and anything else hides. Without always-visible views the
     * whole skin fades; otherwise every child of the first child fades except registered ones,
     * which needs child 0 to be a ViewGroup.
     */
    private void checkViewsToAnimate(float endValue) {
        isSkinVisible = endValue == 1f;
        boolean visible = (endValue == 1f);
        ViewGroup root = (ViewGroup) this.getChildAt(0);
        if (alwaysVisibleViewMap.isEmpty()) {
            animateViewWithAlphaFade(visible, this, endValue);
        } else {
            // Children that are not registered as always-visible views are faded.
            for (int i = 0; i < root.getChildCount(); i++) {
                final View currentView = root.getChildAt(i);
                if (!alwaysVisibleViewMap.contains(currentView)) {
                    animateViewWithAlphaFade(visible, currentView, endValue);
                }
            }
        }
    }

    /**
     * Showing takes 600 ms and hiding 850 ms. Setting the listener replaces any earlier one on
     * that view's animator, such as the expanded-sheet listener, and isSkinVisible is written
     * again when the fade ends.
     */
    private void animateViewWithAlphaFade(boolean visible, @NonNull View view, float endValue) {
        int duration = visible ? FADE_OUT_TIMER : FADE_IN_TIMER;
        view.animate().setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isSkinVisible = endValue == 1f;
            }
        })
                .alpha(endValue);
    }

    /**
     * Sets alpha at once on every direct child except the live panel and the related scroll view.
     * Skin buttons inside become unclickable at 0 and clickable from 0.6 up; values between, such
     * as 0.5 or 0.2 from the panel listener, leave clickability as it was.
     */
    private void setAlphaOnSkinElement(float endValue) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String tags = (String) child.getTag();
            if (tags != null && tags.equalsIgnoreCase("SlidingPanel") || child instanceof NestedScrollView) {
                //Ignore to changes this View:
            } else {
                child.setAlpha(endValue);
                List<View> allChildren = PlayerSkinUtils.getAllChildren(child);
                for (View aChild : allChildren) {
                    if (aChild instanceof RTILabButton || aChild instanceof RTILabImageButton) {
                        if (endValue == 0f)
                            aChild.setClickable(false);
                        else if (endValue >= 0.6f)
                            aChild.setClickable(true);
                    }
                }
            }
        }
    }

    /**
     * Shrinks the placeholder last expanded, if any, to 0 by 0 with no weight.
     */
    private void collapsePlaceholder() {
        if (channelViewContainer != null) {
            channelViewContainer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 0f));
        }
    }

    /**
     * Gives the placeholder tagged otherChannels a width of 65 dp and full height.
     */
    private void expandPlaceholderLiveChannel() {
        channelViewContainer = PlayerSkinUtils.getViewByTag(RTILabPlayerSkinView.this, "otherChannels");
        if (channelViewContainer != null) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PlayerSkinUtils.dpToPx(context, 65), ViewGroup.LayoutParams.MATCH_PARENT);
            channelViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Gives the placeholder tagged relatedContent full width and 15 dp height.
     */
    private void expandPlaceholderRelatedContent() {
        channelViewContainer = PlayerSkinUtils.getViewByTag(RTILabPlayerSkinView.this, "relatedContent");
        if (channelViewContainer != null) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerSkinUtils.dpToPx(context, 15));
            channelViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills every String-tagged progress bar inside the end view to 100.
     */
    private void checkEndProgressAndFill() {
        if (endWithNextView != null) {
            List<View> allChildren = PlayerSkinUtils.getAllChildren(endWithNextView);
            for (View child : allChildren) {
                if (child instanceof ProgressBar && child.getTag() != null && child.getTag() instanceof String) {
                    ((ProgressBar) child).setProgress(100);
                }
            }
        }
    }

    /**
     * Leaves floating mode by removing every child and adding currentInlineView back full size,
     * which also drops binge, end, sheet and panel views. Controls are shown and, during playback,
     * hidden again after 3 s.
     */
    private void restoreCurrentInlineView() {
        removeAllViews();
        endWithNextVisible = false;
        addView(currentInlineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ensureControlsPanelVisible();
        if (isPlaying && !loading)
            rescheduleControlsHide();
    }

    /**
     * Setter despite its name; the volatile flag is read by onTouchEvent and
     * rescheduleControlsHide.
     */
    public void isAdSkinVisible(boolean visible) {
        this.adSkinVisible = visible;
    }

    /**
     * Callback between built views and the subjects; onClick gets an action from buttons and an
     * identifier from labels and images.
     */
    public interface PlayerElementClickListener {
        void onClick(String action);

        void onSeekBarProgressChanged(String identifier, int progress);

        void onSeekBarStartTracking(String identifier);

        void onSeekBarStopTracking(String identifier);
    }
}
