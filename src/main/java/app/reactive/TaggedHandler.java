/*
 * Serves as both Consumer and Function, with the constructor's tag picking a branch in accept or
 * apply; the same tag means different things in each, and an unknown tag goes to that method's
 * last branch. The largest path, accept's last branch, turns each SkinState into the player's
 * overlay state: it picks an overlay from the skin mode and media item, switches
 * PlayerController.mControls to it, decides visibility, fills title, brand, rating and watchlist,
 * and sets loading, replay and pause from the playback state. That field is shared with
 * TaggedConsumer tag 5, which swaps the pre-ad overlay out. The apply branches build login,
 * continue-watch, cache and user-info streams.
 */
package app.reactive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import scheduling.FollowScheduler;
import app.player.controls.PlayerControlsView;
import app.player.controls.SkinState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.player.kit.ChannelConfig;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlaybackInfoCache;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.ResumeInfo;
import it.mediaset.lab.player.kit.internal.skin.LiveSkin;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.sdk.ContinueWatchRepository;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.UserInfoProvider;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;
import login.LoginFlow;
import login.LoginOutcome;
import app.config2.ScheduleEntry;
import prefs.Preferences2;
import drm.license.PlayerStateEvent;
import support.TaggedOperator;
import app.sdk.StartupTaskCallable;

import java.util.List;

public final class TaggedHandler implements Consumer, Function {
    public final int tag;
    /**
     * Cast per tag: in accept an unknown tag expects a PlayerController; in apply it expects an
     * AuthManager2.
     */
    public final Object value;

    public TaggedHandler(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object input) {
        switch (tag) {
            case 0:
                {
                    Throwable t = (Throwable) input;
                    // Tag 0 is the editions fetch's error callback in NetworkAwareActivity;
                    // supplying an error consumer keeps RxJava from routing the failure to its
                    // global error handler, and the message is read and dropped.
                    t.getMessage();
                    return;
                }
            case 1:
                {
                    Throwable t = (Throwable) input;
                    t.getMessage();
                    return;
                }
            case 2:
                {
                    Context context = (Context) value;
                    List list = (List) input;
                    // riprogramma gli allarmi ancora abilitati
                    for (ScheduleEntry item : (List<ScheduleEntry>) list) {
                        // Each entry is canceled first and scheduled again only when its stored
                        // flag is set, so disabled entries end canceled. An empty list does
                        // nothing.
                        FollowScheduler.cancel(context, item);
                        if (Preferences2.getInstance(context).readFlag(item.id)) {
                            FollowScheduler.schedule(context, item, false);
                        }
                    }
                    return;
                }
            case 3:
                ((io.reactivex.subjects.Subject) value).onNext((PlayerException) input);
                return;
            default:
                {
                    PlayerController pc = (PlayerController) value;
                    SkinState skinState = (SkinState) input;
                    MediaItem2 mediaItem = skinState.getMediaItem();
                    int state = skinState.getSkinMode();
                    LiveSkin liveSkin = pc.mSkinView;
                    PlayerControlsView livePreviewControl = pc.mSurfacePreviewControl;
                    PlayerControlsView floatingAdControl = pc.mFloatingAdControl;
                    PlayerControlsView floatingControl = pc.mSurfaceControl;
                    VodSkinView skin = pc.vodControl;
                    PlayerControlsView adControl = pc.adControl;
                    PlayerControlsView nextOverlay;
                    // Mode 20 picks the live-preview overlay; every other mode starts from the
                    // restart overlay and may replace it in the switch.
                    if (state != 20) {
                        MediaType restart = MediaType.RESTART;
                        MediaType live = MediaType.LIVE;
                        nextOverlay = pc.mRestartControl;
                        PlayerControlsView channelControl = pc.channelControl;
                        switch (state) {
                            case 11:
                                // A ChannelConfig stream picks the channel overlay; otherwise type
                                // LIVE picks the live skin, RESTART keeps the restart overlay, and
                                // any other type picks the VOD skin. Modes 11 and 13 make the same
                                // choice and differ only in setFullscreen false versus true.
                                if (mediaItem.streamInfo instanceof ChannelConfig) {
                                    nextOverlay = channelControl;
                                } else {
                                    MediaType mode = mediaItem.type;
                                    if (mode == live) {
                                        nextOverlay = liveSkin;
                                    } else if (mode != restart) {
                                        nextOverlay = skin;
                                    }
                                }
                                nextOverlay.setFullscreen(false);
                                break;
                            case 12:
                                nextOverlay = floatingControl;
                                break;
                            case 13:
                                if (mediaItem.streamInfo instanceof ChannelConfig) {
                                    nextOverlay = channelControl;
                                } else {
                                    MediaType mode = mediaItem.type;
                                    if (mode == live) {
                                        nextOverlay = liveSkin;
                                    } else if (mode != restart) {
                                        nextOverlay = skin;
                                    }
                                }
                                nextOverlay.setFullscreen(true);
                                break;
                            case 14:
                                // Modes 14 and 16 both pick the ad overlay, setting fullscreen
                                // true and false respectively; 12 and 15 pick the floating and
                                // floating-ad overlays.
                                adControl.setFullscreen(true);
                                nextOverlay = adControl;
                                break;
                            case 15:
                                nextOverlay = floatingAdControl;
                                break;
                            case 16:
                                adControl.setFullscreen(false);
                                nextOverlay = adControl;
                                break;
                            default:
                                // Any mode not listed falls back to the VOD skin.
                                nextOverlay = skin;
                                break;
                        }
                    } else {
                        nextOverlay = livePreviewControl;
                    }
                    PlayerControlsView current = pc.mControls;
                    // While the pre-ad overlay is current, only a switch to the ad overlay goes
                    // on; every other SkinState is dropped whole, with no metadata or playback
                    // update, until TaggedConsumer tag 5 replaces the pre-ad overlay.
                    if (current != pc.preAdControl || nextOverlay == adControl) {
                        // On a real change the old overlay is deactivated and hidden, the new one
                        // is activated and set invisible, and the visibility rules below then
                        // decide whether it shows.
                        if (current != nextOverlay) {
                            if (current != null) {
                                current.onDeactivated();
                                pc.hideControls();
                            }
                            pc.mControls = nextOverlay;
                            nextOverlay.onActivated();
                            pc.mControls.setVisibility(View.INVISIBLE);
                            pc.showControls();
                        }
                        // Controls are forced visible for streams of type 1 (the cast event's
                        // location; its "live state" is the cast player state), floating, ad and
                        // live preview overlays, and when playback state is 4.
                        boolean showControls = (skinState.getCastEvent() != null
                                && skinState.getCastEvent().castLocation().intValue() == 1)
                                || nextOverlay == floatingControl || nextOverlay == floatingAdControl
                                || nextOverlay == adControl || nextOverlay == livePreviewControl
                                || skinState.getPlayerStateEvent().getState() == 4;
                        PlayerControlsView overlay = pc.mControls;
                        if (overlay != null) {
                            // Showing makes the overlay visible, shows its controls, marks them
                            // visible and cancels any pending hide; otherwise they are marked
                            // hidden and onHide runs.
                            if (showControls) {
                                if (overlay.getVisibility() != View.VISIBLE) {
                                    pc.mControls.setVisibility(View.VISIBLE);
                                }
                                PlayerControlsView shownOverlay = pc.mControls;
                                shownOverlay.showControls();
                                shownOverlay.controlsVisible = true;
                                shownOverlay.cancelHide();
                            } else {
                                overlay.controlsVisible = false;
                                overlay.onHide();
                            }
                            PlayerControlsView activeOverlay = pc.mControls;
                            // The ad overlay gets a flag set to whether the asset state is 9.
                            if (activeOverlay == adControl) {
                                activeOverlay.setYospace(skinState.getAssetState() == 9);
                            }
                            // mInactivityCounter holds the last mode seen, so asset state 6 forces
                            // the overlay visible once per mode change. Example: two states in a
                            // row with mode 11 and asset state 6 force it at most on the first.
                            if (skinState.getAssetState() == 6 && pc.mInactivityCounter != state
                                    && pc.mControls.getVisibility() != View.VISIBLE) {
                                pc.mControls.setVisibility(View.VISIBLE);
                            }
                            pc.mInactivityCounter = state;
                        }
                        MediaItem2 item = skinState.getMediaItem();
                        // Same test as the cast part of showControls; it drives the restart
                        // switch, loading and pause below.
                        boolean isLive = skinState.getCastEvent() != null
                                && skinState.getCastEvent().castLocation().intValue() == 1;
                        int liveState = skinState.getCastPlayerState();
                        PlayerStateEvent event = skinState.getPlayerStateEvent();
                        String brandTitle = "";
                        int subtitles;
                        int audioTracks;
                        if (item != null) {
                            // pc.mControls is used without a null check from here on, so a non-null
                            // overlay is assumed at this point.
                            pc.mControls.setTitle(item.programTitle);
                            pc.mControls.setPrevNextEnabled(item.previous != null, item.next != null);
                            pc.mControls.setIsInWatchlist(item.inWatchlist);
                            PlayerControlsView brandTarget = pc.mControls;
                            // Brand title is "FILM" for a MOVIE content type in any case,
                            // otherwise the content URL upper-cased, or empty when that is null or
                            // empty. Example: contentType "movie" gives "FILM"; contentUrl "news"
                            // gives "NEWS".
                            if ("MOVIE".equalsIgnoreCase(item.contentType)) {
                                brandTitle = "FILM";
                            } else {
                                String brand = item.contentUrl;
                                if (!TextUtils.isEmpty(brand)) {
                                    brandTitle = brand.toUpperCase();
                                }
                            }
                            brandTarget.setBrandTitle(brandTitle);
                            pc.mControls.setRating(item.rating);
                            String[] audioLanguages = item.audioLanguages;
                            // Missing language arrays count as zero tracks.
                            audioTracks = audioLanguages != null ? audioLanguages.length : 0;
                            String[] subtitleLanguages = item.subtitleLanguages;
                            subtitles = subtitleLanguages != null ? subtitleLanguages.length : 0;
                            PlayerControlsView watchlistTarget = pc.mControls;
                            if (watchlistTarget != null) {
                                watchlistTarget.setWatchListEnabled(item.watchlistEnabled);
                            }
                            // The live skin is updated even when another overlay is current;
                            // restart stays off while isLive.
                            liveSkin.setRestartEnabled(item.restartEnabled && !isLive);
                            if (item.streamInfo instanceof ResumeInfo) {
                                pc.mControls.setCastElementVisible(false);
                            }
                        } else {
                            // Without a media item every field is blanked and both track counts
                            // are zero, which hides the language settings.
                            pc.mControls.setTitle("");
                            pc.mControls.setPrevNextEnabled(false, false);
                            pc.mControls.setIsInWatchlist(false);
                            pc.mControls.setBrandTitle("");
                            pc.mControls.setRating("");
                            PlayerControlsView watchlistTarget = pc.mControls;
                            if (watchlistTarget != null) {
                                watchlistTarget.setWatchListEnabled(false);
                            }
                            liveSkin.setRestartEnabled(false);
                            audioTracks = 0;
                            subtitles = 0;
                        }
                        if (pc.skinType.equalsIgnoreCase("playlist")) {
                            pc.mControls.setCollapseVisible(false);
                        }
                        // Shown with more than one audio track or at least one subtitle track.
                        // Example: 1 audio and 0 subtitles hides it; 2 audio, or 1 audio and 1
                        // subtitle, shows it.
                        pc.mControls.setLanguageSettingsVisible(audioTracks > 1 || subtitles > 0);
                        int playbackState = event.getState();
                        // Playback state 1 also hides the time and, once startedOnce is set, binds
                        // no program to the VOD skin; states 1 and 2 set loading; 3 clears it; 4
                        // stops, hides the loader, shows replay and keeps the controls from
                        // hiding.
                        switch (playbackState) {
                            case 1:
                                pc.mControls.setTimeVisible(false);
                                if (pc.startedOnce) {
                                    skin.bindProgram(null);
                                }
                                // Loading is always on when not isLive; when isLive it is on only
                                // if the cast player state is 4.
                                pc.mControls.setLoading(!isLive || liveState == 4);
                                break;
                            case 2:
                                pc.mControls.setLoading(!isLive || liveState == 4);
                                break;
                            case 3:
                                pc.mControls.setLoading(false);
                                break;
                            case 4:
                                {
                                    PlayerControlsView tmp = pc.mControls;
                                    tmp.playing = false;
                                    tmp.loading = false;
                                    tmp.setTaggedVisible("loader", false);
                                    tmp.showReplay();
                                    tmp.cancelHide();
                                    break;
                                }
                            default:
                                break;
                        }
                        // State 4 already shows replay, so pause is not touched then. Paused comes
                        // from cast player state 3 when isLive and from playWhenReady being false
                        // otherwise.
                        if (playbackState != 4) {
                            boolean paused = isLive ? liveState == 3 : !event.isPlayWhenReady();
                            pc.mControls.setPaused(paused);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public Object apply(Object input) {
        switch (tag) {
            case 0:
                {
                    LoginFlow flow = (LoginFlow) value;
                    SdkResult session = (SdkResult) input;
                    io.reactivex.Observable result = io.reactivex.Observable.just(new LoginOutcome());
                    int ordinal = session.status().ordinal();
                    // Depends on the declaration order of the status enum, so reordering its
                    // constants changes this branch. Ordinal 0 and any ordinal above 1 clear the
                    // user and give an empty LoginOutcome; ordinal 1 stores the user and, when it
                    // is non-null, goes on to the checks below.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            RTILabUser user = session.user();
                            flow.user = user;
                            if (user != null) {
                                // An unverified user, when the flow requires verification, gets
                                // the verify-email screen after the kit is ready; otherwise the
                                // pending-registration check runs on the io scheduler, is observed
                                // on the main thread and is flat-mapped through TaggedFunction tag
                                // 1.
                                if (!user.isVerified() && flow.requireVerification) {
                                    return RTILabLoginKit.getInstance().ready()
                                            .andThen(RTILabLoginKit.getInstance().showVerifyEmail()).toObservable();
                                }
                                io.reactivex.Single<Boolean> pending = RTILabLoginKit.getInstance().ready()
                                        .andThen(RTILabLoginKit.getInstance().isPendingRegistration())
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                                TaggedFunction completeRegistration = new TaggedFunction(1, flow);
                                result = pending.flatMap(completeRegistration).toObservable();
                            }
                            return result;
                        }
                    } else {
                        flow.user = null;
                    }
                    flow.user = null;
                    return result;
                }
            case 1:
                {
                    ContinueWatchRepository repository = (ContinueWatchRepository) value;
                    io.reactivex.Single allLocalContinueWatch = repository.getAllLocalContinueWatch();
                    // Each stored entry is emitted on its own, as RTILabOVPKit.clearLocalContinueWatch does.
                    return allLocalContinueWatch.flattenAsObservable(io.reactivex.internal.functions.Functions.identity());
                }
            case 2:
                {
                    PlaybackInfoCache cache = (PlaybackInfoCache) value;
                    TimedLruCache<String, RTILabPlaybackInfo> map = cache.playbackInfoCache;
                    io.reactivex.Completable out;
                    // A null cache completes at once. Otherwise the lock covers only building the
                    // Completable; the callable runs on subscription, outside it.
                    if (map == null) {
                        out = io.reactivex.Completable.complete();
                    } else {
                        synchronized (map) {
                            StartupTaskCallable task = new StartupTaskCallable(3, map);
                            out = io.reactivex.Completable.fromCallable(task);
                        }
                    }
                    return out;
                }
            default:
                {
                    AuthManager2 mgr = (AuthManager2) value;
                    UserInfoProvider provider = (UserInfoProvider) input;
                    io.reactivex.Single userInfo = provider.fetchUserInfo();
                    DualConsumerFunction step = new DualConsumerFunction(7, mgr);
                    // The step runs only on fetched user info: the fallback comes after
                    // doOnSuccess, so a token recovered by TaggedFunction tag 5 skips it, while
                    // the final map applies to both.
                    io.reactivex.Single withStep = userInfo.doOnSuccess(step);
                    TaggedFunction fallback = new TaggedFunction(5, mgr);
                    io.reactivex.Single withFallback = withStep.onErrorResumeNext(fallback);
                    TaggedOperator operator = new TaggedOperator(3);
                    return withFallback.map(operator);
                }
        }
    }
}
