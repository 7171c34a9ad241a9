/*
 * Control overlay for live playback that adds a sliding side panel listing channels, built only in
 * fullscreen when a channel list has been given. setDefaultLiveContentItem stores the channels and
 * picks scrollIndex. showPanel builds the panel once and then only re-centres the list on that
 * index. removePanel tears it down, which happens when fullscreen ends or a channel is picked.
 * Picked channels, restart taps and camera-selection taps leave through the three public subjects.
 * While the panel exists but is closed, touch interception sends taps straight to the skin's
 * buttons.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ItemFilter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import it.mediaset.lab.player.kit.ChannelInfo;
import it.mediaset.lab.player.kit.ChannelIndexMapper;
import it.mediaset.lab.player.kit.internal.skin.view.RTILabImageButton;
import it.mediaset.lab.player.kit.internal.skin.view.RTILabTextView;
import it.mediaset.tg5.android.R;

import java.util.List;
import java.util.Objects;

import app.player.controls.ItemSelectListener;
import app.player.controls.LiveChannelAdapter;
import app.player.controls.PlayerControlsView;
import app.player.controls.SkinClickListener;
import app.player.controls.SlidingPanelListener;

@SuppressLint("ViewConstructor")
public final class LiveSkin extends PlayerControlsView implements ItemSelectListener<ChannelInfo> {

    /**
     * Fallback list position used when no channel passes the filter in setDefaultLiveContentItem.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Emits the call sign of a channel chosen in the open panel, after the panel has been removed.
     */
    public final PublishSubject<String> callSignSubject = PublishSubject.create();
    public final PublishSubject<Object> restartSubject = PublishSubject.create();
    public final PublishSubject<Object> cameraSelectionSubject = PublishSubject.create();

    /**
     * These lookups run as field initializers, so they execute during construction, after the
     * superclass constructor returns.
     */
    public final RTILabImageButton volumeButton = findViewById(R.id.volume);
    public final RTILabImageButton fullscreenButton = findViewById(R.id.fullscreen);
    public final View contentInfoView = findViewById(R.id.content_info_view);
    public final View actionButtonsContainer = findViewById(R.id.action_buttons_container);
    public final View restartButton = findViewById(R.id.restart);

    // sliding panel
    public SlidingLayer slidingPanel;
    public ImageView arrowButton;
    public List<ChannelInfo> channels;
    public LinearLayoutManager channelLayoutManager;
    public LiveChannelAdapter channelAdapter;

    /**
     * Adapter position to centre the list on; it is set before the panel is shown and read by
     * scrollToCurrentChannel.
     */
    public int scrollIndex;

    /**
     * Kept so that setFullscreen can recompute the restart button's visibility; neither call order
     * of the two setters leaves a stale value.
     */
    public boolean restartEnabled;

    public LiveSkin(int stringId, Context context, List<String> disabledFeatures) {
        super(stringId, context, disabledFeatures);
    }

    public static void animateView(LiveSkin skin, View view, float translationX, float alpha) {
        if (view != null) {
            view.animate().translationX(translationX).alpha(alpha).setDuration(350L).start();
        }
    }

    @Override
    public final void bindViews() {
        group7Ids = new int[]{
                R.id.brand,
                R.id.title,
                R.id.parental};
    }

    public final boolean isPanelOpen() {
        // State 2 is the value accept also tests before removing the panel; any other state counts
        // as closed.
        return slidingPanel.currentState == 2;
    }

    /**
     * Precondition: channelAdapter and channelLayoutManager must exist, and only showPanel creates
     * them. The adapter gets the current list before scrolling so the new position refers to fresh
     * data.
     */
    public final void scrollToCurrentChannel() {
        channelAdapter.channels = channels;
        channelAdapter.notifyDataSetChanged();
        Context ctx = context;
        // channel item height in pixels
        float itemHeight = ((float) ctx.getResources().getDimensionPixelSize(R.dimen.side_channel_item_height));
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        float screenH = (float) metrics.heightPixels / metrics.density;
        // Compute the number of items fitting the full screen height
        int visibleChannels = Math.round(PlayerSkinUtils.dpToPx(ctx, screenH) / itemHeight);
        // Compute the items to scroll based on scrollIndex putting the current one on the center
        int offset = (int) Math.ceil(((double) visibleChannels - 1) / 2);
        // Clamped so channels near the top, such as scrollIndex 2 with offset 3, scroll to 0
        // instead of a negative position.
        int itemsToScroll = Math.max(0, scrollIndex - offset);
        channelLayoutManager.scrollToPositionWithOffset(itemsToScroll, 0);
    }

    public final void removePanel() {
        // Content size is reset even when no panel exists, so repeated calls are harmless.
        setContentSize(PlayerSkinUtils.dpToPx(context, 1.0F), 0);
        ViewGroup panel = slidingPanel;
        if (panel != null) {
            panel.removeAllViews();
            removeView(slidingPanel);
            // Nulling the field lets showPanel rebuild the panel next time and makes touch,
            // visibility and selection handling skip panel logic.
            slidingPanel = null;
        }
    }

    public final void showPanel() {
        if (slidingPanel == null) {
            // initialize views
            final Context ctx = context;
            int minContentWidth = ctx.getResources().getDimensionPixelSize(R.dimen.side_channel_image_container_dimen);
            contentView = findViewById(R.id.related_content_placeholder);
            setContentSize(minContentWidth, 0);
            int skinItemButtonWidth = getResources().getDimensionPixelSize(R.dimen.skin_button_dimen);
            int skinMarginNormal = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            DisplayMetrics metrics1 = ctx.getResources().getDisplayMetrics();
            int screenW = (int) ((float) metrics1.widthPixels / metrics1.density);
            int screenW2 = PlayerSkinUtils.dpToPx(ctx, screenW);
            DisplayMetrics metrics2 = ctx.getResources().getDisplayMetrics();
            int screenH = (int) ((float) metrics2.heightPixels / metrics2.density);
            int screenH2 = PlayerSkinUtils.dpToPx(ctx, screenH);
            // Taking the larger dimension gives the same panel width in either orientation.
            // Example: 2000 px by 1200 px gives 2000 / 2.5 = 800 px.
            int landscapeW = Math.max(screenH2, screenW2);
            int panelWidth = (int) ((double) landscapeW / 2.5);
            // The same offset goes to the scroll listener and the layer's offset distance, and
            // panelWidth minus offset goes to the interact listener. Change all three together.
            int offset = skinItemButtonWidth + skinMarginNormal + minContentWidth; // + marginButtons + minContentWidth
            LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            slidingPanel = (SlidingLayer) li.inflate(R.layout.sliding_panel, this, false);
            slidingPanel.setLayoutTransition(new LayoutTransition()); // animate layout changes
            slidingPanel.setOnScrollListener(new SlidingPanelListener(this, panelWidth, offset));
            slidingPanel.setOnInteractListener(new PanelInteractListener(this, panelWidth - offset));
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(panelWidth, CoordinatorLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            slidingPanel.setLayoutParams(params);
            addView(slidingPanel);

            // layer properties
            slidingPanel.setStickTo(-1);
            slidingPanel.setShadowSize(0);
            slidingPanel.setShadowDrawable(null);
            slidingPanel.setOffsetDistance(offset);
            // related view inside the panel
            arrowButton = slidingPanel.findViewById(R.id.arrow);

            arrowButton.setOnClickListener(new SkinClickListener(this));
            // channel list
            RecyclerView recyclerView = slidingPanel.findViewById(R.id.side_recycler_view);
            channelLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(channelLayoutManager);
            recyclerView.setHasFixedSize(true);
            // setup adapter
            channelAdapter = new LiveChannelAdapter(this);
            recyclerView.setAdapter(channelAdapter);
            // Adapter and layout manager are assigned above, which scrollToCurrentChannel
            // requires.
            scrollToCurrentChannel();
        } else {
            // update content
            scrollToCurrentChannel();
        }
    }

    public void setDefaultLiveContentItem(List<ChannelInfo> channels) {
        // With the feature disabled, channels stays null, so onFullscreenChanged never builds the
        // panel.
        if (disabledFeatures.contains("liveChannelsMenu")) {
            return;
        }
        this.channels = channels;
        // The first channel passing the filter is mapped to its position in the list. If none
        // passes, blockingFirst yields DEFAULT_INDEX. A null list fails here.
        scrollIndex = (Integer) Observable.fromIterable(channels)
                .filter(new ItemFilter(5))
                .map(new ChannelIndexMapper(1, Objects.requireNonNull(this.channels)))
                .blockingFirst(DEFAULT_INDEX);
        // Outside fullscreen the panel is built later by onFullscreenChanged.
        if (fullscreen) {
            showPanel();
        }
    }

    @Override
    public final void onFullscreenChanged() {
        if (fullscreen) {
            // A null or empty list never shows a panel. Leaving fullscreen always removes it.
            if (channels != null && !channels.isEmpty()) {
                showPanel();
            }
        } else {
            removePanel();
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        // Reads the field updated by the superclass call, not the parameter, so restart shows only
        // when it is both enabled and fullscreen.
        setTaggedVisible("restart", restartEnabled && this.fullscreen);
    }

    public void setRestartEnabled(boolean enabled) {
        restartEnabled = enabled;
        setTaggedVisible("restart", enabled && fullscreen);
    }

    @Override
    public final void onTapUp() {
        super.onTapUp();
        // A tap while paused also asks for playback to start.
        if(!playing) playRequests.onNext(NO_VALUE);
    }

    /**
     * The restart and camera-selection tags go to this skin's subjects. Every other tag falls
     * through to the superclass.
     */
    @Override
    public final void onAction(String tag) {
        if (tag.equals("restart")) {
            restartSubject.onNext(NO_VALUE);
        } else if(tag.equals("showCameraSelectionDialog")) {
            cameraSelectionSubject.onNext(NO_VALUE);
        }
        else {
            super.onAction(tag);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_skin;
    }

    @Override
    public final boolean superOnInterceptTouchEvent(MotionEvent ev) {
        // Only a built panel in a closed state changes interception. With no panel, or an open
        // one, default handling applies.
        if (slidingPanel != null && !isPanelOpen()) {
            for (View view : PlayerSkinUtils.getAllChildren(this)) {
                // The first matching control that contains the raw touch point gets performClick,
                // and its result becomes the intercept result.
                if (view instanceof MediaRouteButton || view instanceof RTILabImageButton || view instanceof RTILabTextView) {
                    if (PlayerSkinUtils.isPointInsideView(ev.getRawX(), ev.getRawY(), view))
                        return view.performClick();
                } else if (view.getId() == R.id.side_view_container) {
                    if (PlayerSkinUtils.isPointInsideView(ev.getRawX(), ev.getRawY(), view)) {
                        // Inside the side container, default handling applies only if the first
                        // child is visible. Otherwise skin elements are made transparent and the
                        // event is consumed.
                        if (getChildAt(0).getVisibility() == VISIBLE) {
                            return super.superOnInterceptTouchEvent(ev);
                        } else {
                            setAlphaOnSkinElement(0f);
                            return true;
                        }
                    }
                }
            }
            // A touch hitting none of these views is consumed, so it never reaches child views.
            return true;
        } else {
            return super.superOnInterceptTouchEvent(ev);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // A visibility change moves an open panel to state 0 without removing it.
        if (slidingPanel != null && isPanelOpen()) {
            slidingPanel.setLayerState(0, false, false);
        }
    }

    @Override
    public final void accept(ChannelInfo content) {
        if (slidingPanel != null && content != null) {
            // Selecting while the panel is open closes it, removes it and publishes the call sign.
            // Selecting while closed only moves it to state 2. A null content or missing panel
            // does nothing.
            boolean continueScroll = slidingPanel.currentState == 2;
            if (continueScroll) {
                slidingPanel.setLayerState(0, true, false);
                removePanel();
                callSignSubject.onNext(Objects.requireNonNull(content.callSign()));
                return;
            }
            slidingPanel.setLayerState(2, true, false);
        }
    }
}
