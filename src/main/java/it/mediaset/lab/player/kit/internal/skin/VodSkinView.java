/*
 * A player controls skin that adds a binge countdown card, an end-play overlay and a
 * related-content bottom sheet to PlayerControlsView. Binge state arrives through
 * handleBingeState, which switches control group 4, closes the card or signals completion. Touches
 * go through handleTouch and onTapUp, which stop, close or pass through to the base depending on
 * which binge views the BingeController holds. The related sheet is built lazily in fullscreen,
 * torn down when fullscreen ends and collapsed whenever controls reappear, and its picks are
 * published on itemSubject. Duration and position are cached so stopBinge can shorten the
 * countdown, and onReset and LifecycleSubscription.reset drop views, timers and subscriptions
 * between contents.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.controls.BingeController;
import app.player.controls.BingeState;
import app.player.controls.ItemSelectListener;
import app.player.controls.PlayerControlsView;
import app.player.controls.RelatedContentAdapter;

import it.mediaset.lab.player.kit.DefaultRelatedContentItem;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.tg5.android.R;

import java.util.List;

/**
 * Also the ItemSelectListener of its RelatedContentAdapter, so taps on related items land in
 * accept.
 */
@SuppressLint("ViewConstructor")
public final class VodSkinView extends PlayerControlsView implements ItemSelectListener<DefaultRelatedContentItem> {

    /**
     * Generated once when the class loads, so every instance gives its related scroll view the
     * same id; listing it in group4Ids makes the sheet show and hide with the other controls.
     */
    public static final int RELATED_VIEW_ID = View.generateViewId();
    /** The skin's first view mode index, read when the binge overlay's click filter loads. */
    public static final int DEFAULT_MODE = 0;
    /**
     * Emits each related item the user picks; accept never forwards null.
     */
    public final io.reactivex.subjects.PublishSubject<DefaultRelatedContentItem> itemSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * One listener reused for every fade-out started in handleTouch; when a fade ends it collapses
     * the related sheet.
     */
    public final AnimationEndListener animationEndListener = new AnimationEndListener();
    /**
     * Owns the binge and end-play views, their timer and the state and completion subjects this
     * skin drives.
     */
    public final BingeController bingeController;
    /**
     * Disposed and cleared only by LifecycleSubscription.reset.
     */
    public io.reactivex.disposables.Disposable relatedSubscription;
    /**
     * Disposed and set to null both by closeBinge and by LifecycleSubscription.reset, so either
     * may run after the other without a second dispose.
     */
    public io.reactivex.disposables.Disposable bingeSubscription;
    /** The skin's lifecycle subscriptions (related and binge), as the controller resets them on a reset. */
    public final LifecycleSubscription lifecycleSubscription = new LifecycleSubscription();

    /**
     * Non-static, so reset reaches the outer fields directly; nulling after dispose makes repeated
     * resets do nothing.
     */
    public final class LifecycleSubscription {
        /** Disposes the related and binge subscriptions and forgets them. */
        public void reset() {
            if (relatedSubscription != null) {
                relatedSubscription.dispose();
                relatedSubscription = null;
            }
            if (bingeSubscription != null) {
                bingeSubscription.dispose();
                bingeSubscription = null;
            }
        }
    }
    public RelatedContentAdapter relatedAdapter;
    /**
     * Null until showRelatedContent stores it; handleTouch then treats every finger lift as a tap
     * and collapseRelatedSheet has nothing to do.
     */
    public CustomBottomSheetBehavior<NestedScrollView> relatedBehavior;
    /**
     * Built lazily by showRelatedContent and set to null when fullscreen ends, so the next
     * fullscreen entry builds a fresh one.
     */
    public NestedScrollView relatedScroll;
    /**
     * Stays null when the relatedContentsMenu feature is disabled, since
     * setDefaultRelatedContentItem then stores nothing.
     */
    public List<DefaultRelatedContentItem> defaultRelatedItems;
    /**
     * Boxed so null means the player hasn't reported a value yet; stopBinge skips its clamp in
     * that case.
     */
    public Long durationMs;
    public Long positionMs;

    /**
     * pDefaultItems is a raw List handed to the base unchanged; collapseRelatedSheet runs last and
     * does nothing unless a behavior is already stored.
     */
    public VodSkinView(final int pAkamaiState,
                       final Context pContext,
                       final List pDefaultItems) {
        super(pAkamaiState, pContext, pDefaultItems);

        bingeController = new BingeController(pContext);
        collapseRelatedSheet();
    }

    /**
     * Applies one binge state to the given view; an empty response changes nothing. SHOW shows the
     * controls and sets group 4 with flag true, while the four closing states set it with false,
     * refresh the controls and rerun onFullscreenChanged to bring back or tear down the related
     * sheet. COMPLETED closes the card and hides through the parent, skipping onHide's binge
     * check, when bindProgram queued a next content, and otherwise emits on the controller's
     * completion subject.
     */
    public static void handleBingeState(final VodSkinView pView,
                                        final AuthResponse<BingeState> pBingeStateAuthResponse) {
        if (pBingeStateAuthResponse.isPresent()) {
            final BingeState bingeState = pBingeStateAuthResponse.get();

            if (BingeState.SHOW.equals(bingeState)) {
                pView.showControls();
                pView.setGroupVisible(4, true, false);

            } else if (BingeState.COMPLETED.equals(bingeState)) {
                if (pView.nextContent != null) {
                    pView.closeBinge(BingeState.CLOSED_BY_USER);
                    pView.superOnHide();

                } else {
                    pView.bingeController.completionSubject.onNext(new Object());
                }

            } else if (BingeState.CLOSED_BY_USER.equals(bingeState)
                    || BingeState.REMOVED_BY_PLAY.equals(bingeState)
                    || BingeState.REMOVED_BY_CAST.equals(bingeState)
                    || BingeState.REMOVED_BY_TOUCH.equals(bingeState)) {

                pView.setGroupVisible(4, false, false);
                pView.refreshControls();
                pView.onFullscreenChanged();
            }
        }
    }

    /**
     * After the parent's stop, rebuilds the binge countdown no longer than the playback left. With
     * duration 600000 and position 590000, the remaining 10000 replaces a binge duration of 15000;
     * a remaining of zero or less, or a missing duration or position, keeps it. Without a binge
     * view and info it falls back to the end-play overlay if its view and timer exist, and with
     * neither nothing is shown.
     */
    @Override
    public final void stopBinge() {
        super.stopBinge();

        final Long duration = durationMs;
        final Long position = positionMs;

        if (bingeController.bingeView != null && bingeController.bingeInfo != null) {
            if (duration != null && position != null) {
                final long remaining = duration - position;

                if (remaining > 0L && bingeController.bingeInfo.getBingeDuration() > remaining) {
                    bingeController.bingeInfo.setBingeDuration(remaining);
                }
            }
            bingeController.showBinge();

        } else if (bingeController.endPlayView != null && bingeController.bingeTimer != null) {
            bingeController.showEndPlay();
        }
    }

    /**
     * Fills the control groups the base toggles by number: group 4 is the one handleBingeState
     * switches, and groups 2 and 3 both hold only the controls container.
     */
    @Override
    public final void bindViews() {
        group2Ids = new int[]{R.id.controls};
        group3Ids = new int[]{R.id.controls};
        group4Ids = new int[]{
                R.id.content_info_view,
                R.id.action_buttons_container,
                R.id.controls,
                R.id.slider,
                R.id.time_container,
                R.id.volume,
                R.id.fullscreen,
                RELATED_VIEW_ID
        };
        group1Ids = new int[]{R.id.big_play};
        group7Ids = new int[]{R.id.brand, R.id.title, R.id.parental, R.id.share};
    }

    /**
     * Whenever children are made visible, the related sheet is put back to its collapsed peek so
     * it never reappears expanded.
     */
    @Override
    public final void setChildrenVisible(final String pSelector, final boolean pVisible) {
        super.setChildrenVisible(pSelector, pVisible);
        if (pVisible) {
            collapseRelatedSheet();
        }
    }

    /**
     * Does nothing until showRelatedContent has stored a behavior, and skips setState when the
     * sheet is already collapsed.
     */
    public final void collapseRelatedSheet() {
        final CustomBottomSheetBehavior<NestedScrollView> pBehavior = relatedBehavior;
        // state 4 is the collapsed sheet
        if (pBehavior != null && 4 != pBehavior.getState()) {
            pBehavior.setState(4);
        }
    }

    /**
     * Builds the related sheet on first use and refreshes its items on every call; nothing happens
     * while the binge card is shown. The build step runs whenever the scroll view isn't attached
     * to a window, clearing its old children first so the list isn't added twice.
     */
    public final void showRelatedContent() {
        if (bingeController.bingeShown) {
            return;
        }

        // The placeholder gets 15dp through setContentSize, the value onFullscreenChanged sets to
        // 1dp outside fullscreen.
        contentView = findViewById(R.id.related_content_placeholder);
        setContentSize(0, PlayerSkinUtils.dpToPx(context, 15.0f));

        if (relatedScroll == null) {
            relatedScroll = new NestedScrollView(context, null);
            relatedScroll.setId(RELATED_VIEW_ID);
        }

        if (!relatedScroll.isAttachedToWindow()) {
            relatedScroll.removeAllViews();

            final int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.related_content_item_height);
            final int marginXlarge = context.getResources().getDimensionPixelSize(R.dimen.margin_xlarge);
            // -1 is MATCH_PARENT width; the height fits one item row plus the xlarge margin, the
            // same margin used as the list's bottom margin and as the collapsed peek height.
            final CoordinatorLayout.LayoutParams sheetParams = new CoordinatorLayout.LayoutParams(-1, itemHeight + marginXlarge);
            sheetParams.setBehavior(new CustomBottomSheetBehavior<>());
            relatedScroll.setFillViewport(true);
            relatedScroll.setNestedScrollingEnabled(true);

            // If the view still has a parent, sheetParams are not applied and the checks below run
            // against the params it already carries.
            if (relatedScroll.getParent() == null) {
                addView(relatedScroll, sheetParams);
            }

            // Horizontal fixed-size list with nested scrolling off, so its own scrolls are not
            // passed up to the scroll view and sheet.
            final RecyclerView relatedList = new RecyclerView(context);
            relatedList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            relatedList.setNestedScrollingEnabled(false);
            relatedList.setHasFixedSize(true);

            final int marginLarge = context.getResources().getDimensionPixelSize(R.dimen.margin_large);
            final FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            listParams.bottomMargin = marginXlarge;
            listParams.leftMargin = marginLarge;
            listParams.rightMargin = marginLarge;
            relatedScroll.addView(relatedList, listParams);

            // Reads the params back from the view, since the behavior is only reachable through
            // them; either check throws IllegalArgumentException when the view carries other
            // params or another behavior.
            final ViewGroup.LayoutParams scrollParams = relatedScroll.getLayoutParams();
            if (!(scrollParams instanceof CoordinatorLayout.LayoutParams)) {
                throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
            }
            final CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) scrollParams).getBehavior();
            if (!(behavior instanceof CustomBottomSheetBehavior)) {
                throw new IllegalArgumentException("The view is not associated with CustomBottomSheetBehavior");
            }
            relatedBehavior = (CustomBottomSheetBehavior<NestedScrollView>) behavior;
            relatedBehavior.setHideable(false);

            // peek height update; -1 asks for an automatic peek height, and a collapsed sheet is
            // laid out again when it changed
            relatedBehavior.setPeekHeight(marginXlarge);

            // Both callbacks are empty, so sheet moves trigger nothing here.
            relatedBehavior.setBottomSheetCallback(new CustomBottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });

            // The adapter reports picks back to this view's accept.
            relatedAdapter = new RelatedContentAdapter(this);
            relatedList.setAdapter(relatedAdapter);
        }

        // Runs on every call, whether the sheet was just built or reused: the adapter gets the
        // current defaultRelatedItems and redraws the whole list.
        if (relatedScroll.getVisibility() != VISIBLE) {
            relatedScroll.setVisibility(VISIBLE);
        }
        relatedAdapter.items = defaultRelatedItems;
        relatedAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels the countdown, removes the card from the controller's container, publishes pState (a
     * null pState publishes nothing) and disposes the binge subscription; the timer and
     * endPlayView references stay until onReset clears them.
     */
    public final void closeBinge(final BingeState pState) {
        if (bingeController.bingeTimer != null) {
            bingeController.bingeTimer.cancel();
        }

        if (bingeController.bingeView != null) {
            bingeController.container.removeView(bingeController.bingeView);
            bingeController.bingeView = null;
        }

        if (pState != null) {
            bingeController.stateSubject.onNext(new AuthResponse<>(pState));
        }

        if (bingeSubscription != null) {
            bingeSubscription.dispose();
            bingeSubscription = null;
        }
    }

    /**
     * While the binge card is shown the controls stay up; superOnHide is the path that skips this
     * check.
     */
    @Override
    public final void onHide() {
        if (bingeController.bingeShown) {
            return;
        }
        super.onHide();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vod_skin;
    }

    /**
     * Queues the content shown after this one (the binge's next program); null leaves nothing
     * queued, as app.reactive.TaggedHandler does when a started player goes back to idle.
     */
    public final void bindProgram(Object program) {
        this.nextContent = program;
    }

    @Override
    public final void onReset() {
        // The binge timer is cancelled and the binge view removed before the references are
        // dropped, so a new content starts clean.
        super.onReset();

        if (bingeController.bingeTimer != null) {
            bingeController.bingeTimer.cancel();
        }
        if (bingeController.bingeView != null) {
            bingeController.container.removeView(bingeController.bingeView);
        }
        // Unlike closeBinge, no state is published, and the end-play view and timer references are
        // cleared too.
        bingeController.bingeView = null;
        bingeController.endPlayView = null;
        bingeController.bingeTimer = null;

    }

    /**
     * The controller's overlay is hidden before the base handles the seek start.
     */
    @Override
    public final void onSeekStart(final RTILabPreviewSeekBar pRTILabPreviewSeekBar) {
        bingeController.hideOverlay();
        super.onSeekStart(pRTILabPreviewSeekBar);
    }

    /**
     * Touches follow the sheet's state. With no sheet or a collapsed one (4), a finger lift acts
     * as a tap through onTapUp. With state 3, a finger down fades this view out over 100 ms after
     * a 200 ms delay when controls are visible, and shows the controls otherwise. Any other state
     * ignores the touch.
     */
    @Override
    public final void handleTouch(final MotionEvent event) {
        final CustomBottomSheetBehavior<NestedScrollView> relatedBehavior = this.relatedBehavior;
        if (relatedBehavior == null) {
            if (event.getAction() == MotionEvent.ACTION_UP){
                onTapUp();
            }

        } else if (relatedBehavior.getState() == 4){
            if (event.getAction() == MotionEvent.ACTION_UP ){
                onTapUp();
            }

        } else if (relatedBehavior.getState() == 3){
           if(event.getAction() == MotionEvent.ACTION_DOWN) {
               if (controlsVisible) {
                   // Cancelling first drops a fade already in progress before the new one is set
                   // up.
                   animate().cancel();
                   animate().setListener(animationEndListener).alpha(0);
                   animate().setDuration(100).setStartDelay(200);
               } else{
                   showControls();
               }
           }
        }
    }

    /**
     * With a binge card present, a tap while the inactivity prompt is up rebuilds the binge
     * through stopBinge, and a tap on the shown card closes it as REMOVED_BY_TOUCH; otherwise the
     * tap is dropped. Without a card, an end-play overlay is hidden first and the base tap
     * handling runs.
     */
    @Override
    public final void onTapUp() {
        if (bingeController.bingeView != null) {
            if (isInactivityVisible()) {
                stopBinge();
            } else if (bingeController.bingeShown) {
                closeBinge(BingeState.REMOVED_BY_TOUCH);
            }
        } else {
            if (bingeController.endPlayView != null) {
                bingeController.hideOverlay();
            }
            super.onTapUp();
        }
    }

    /**
     * Null picks are ignored; otherwise the auto-hide timer restarts, the sheet collapses and the
     * item goes out on itemSubject.
     */
    @Override
    public final void accept(final DefaultRelatedContentItem pItem) {
        if (pItem != null) {
            resetAutoHide();
            collapseRelatedSheet();
            itemSubject.onNext(pItem);
        }
    }

    /**
     * Takes down the end-play countdown overlay before the binge countdown is built in its place.
     */
    /** The skin's disabled features, as the binge step (app.net.ActionConsumer kind 6) checks "binge" there. */
    public final List<String> getOverlays() {
        return disabledFeatures;
    }

    /** {@link #hideOverlays()} under the name the binge step calls before it builds the card. */
    public final void prepareBinge() {
        hideOverlays();
    }

    /** {@link #isSuspended()} under the name the binge step reads: the card's timer waits while it is true. */
    public final boolean isHidden() {
        return isSuspended();
    }

    public final void hideOverlays() {
        bingeController.hideOverlay();
    }

    /**
     * The skin is suspended while the inactivity prompt is up: a binge countdown built then waits
     * for the tap that dismisses the prompt (onTapUp) before it starts.
     */
    public final boolean isSuspended() {
        return isInactivityVisible();
    }

    /** The name the binge state step updates a group of overlay views under. */
    public final void updateOverlay(final int group, final boolean hide, final boolean animate) {
        setGroupVisible(group, hide, animate);
    }

    /**
     * Auto-hide waits while either the binge card or the end-play overlay is on screen.
     */
    @Override
    public final boolean isAutoHideBlocked() {
        return bingeController.bingeShown || bingeController.isEndPlayVisible();
    }

    /**
     * When the relatedContentsMenu feature is disabled the list is dropped, not stored. In
     * fullscreen the sheet is shown at once, even for an empty list; outside fullscreen,
     * onFullscreenChanged shows it on entry only if the list is non-empty.
     */
    public void setDefaultRelatedContentItem(List<DefaultRelatedContentItem> items) {
        if (!disabledFeatures.contains("relatedContentsMenu")) {
            this.defaultRelatedItems = items;
            if (fullscreen) {
                showRelatedContent();
            }
        }
    }

    /**
     * Cached boxed, like the position, for stopBinge's remaining-time clamp.
     */
    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.durationMs = Long.valueOf(duration);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        updateWatchLaterVisibility();
    }

    @Override
    public void setPosition(long position) {
        super.setPosition(position);
        this.positionMs = Long.valueOf(position);
    }

    /**
     * Entering fullscreen shows the sheet only when items exist. Leaving it shrinks the content to
     * 1dp, then empties, detaches and nulls the scroll view so showRelatedContent rebuilds it next
     * time.
     */
    @Override
    public final void onFullscreenChanged() {
        if (fullscreen) {
            if (defaultRelatedItems != null && !defaultRelatedItems.isEmpty()) {
                showRelatedContent();
            }
        } else {
            setContentSize(0, PlayerSkinUtils.dpToPx(context, 1.0f));

            if (relatedScroll != null) {
                relatedScroll.removeAllViews();
                removeView(relatedScroll);
                relatedScroll = null;
            }
        }
    }

    /**
     * Calls the base onTapUp directly, skipping this class's binge handling in onTapUp.
     */
    @Override
    public final void restartTicker() {
        super.onTapUp();
    }

    // hides through the parent class, skipping the binge check of onHide()
    private void superOnHide() {
        super.onHide();
    }

    /**
     * Collapses the sheet once the fade started in handleTouch ends.
     */
    private class AnimationEndListener extends AnimatorListenerAdapter {

        @Override
        public final void onAnimationEnd(final Animator pAnimator) {
            collapseRelatedSheet();
        }
    }
}
