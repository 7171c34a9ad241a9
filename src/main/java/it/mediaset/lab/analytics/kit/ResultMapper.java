/*
 * Maps one reactive emission using a fixed payload, with the mapping chosen by tag. Tag 0 builds
 * the identity alias list, 1 starts SSO, 2 maps an OVP result, 3 attaches program info to a
 * program play request, and 4 handles player errors with limited restarts. Any other tag adds a
 * device info row to a cursor. Each case casts the payload and element to fixed types, so a tag
 * paired with the wrong payload throws ClassCastException.
 */
package it.mediaset.lab.analytics.kit;

import android.database.MatrixCursor;
import android.text.TextUtils;

import com.welredor.android.Alias;

import androidx.media3.common.PlaybackException;

import app.analytics.UserInfo;

import it.mediaset.lab.analytics.kit.config.WelredorTagPriority;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlaybackCompleteAction;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayRequestWithFlags;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.sdk.SdkContentProvider;
import it.mediaset.lab.sdk.AndroidIdInfo;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

import util.EventPair;

import player.ErrorLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public final class ResultMapper implements io.reactivex.functions.Function {
    public final int tag;
    public final Object payload;

    public ResultMapper(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object element) {
        switch (tag) {
            case 0:
                WelredorTracker tracker = (WelredorTracker) payload;
                UserInfo userInfo = (UserInfo) element;
                ArrayList aliasList = new ArrayList(); {
                    boolean profilingConsent = userInfo.hasProfilingConsent();
                    WelredorTagPriority tagPriority = tracker.tagPriority;
                    // The email hash alias needs both profiling consent and a non-empty encrypted
                    // email. Its priority is tagPriority.userHem(), or null when no priority
                    // config was given.
                    if (profilingConsent && !TextUtils.isEmpty(userInfo.encryptedEmail())) {
                        String encryptedEmail = userInfo.encryptedEmail();
                        Calendar calx = Calendar.getInstance(Locale.getDefault());
                        // alias expires in 30 days
                        calx.add(5, 30);
                        aliasList.add(Alias.create("mds_user_hem", encryptedEmail, tagPriority != null ? tagPriority.userHem() : null, calx.getTime()));
                    }
                    // The user id alias follows the same consent rule; the empty then-branch means
                    // nothing is added.
                    if (!userInfo.hasProfilingConsent() || TextUtils.isEmpty(userInfo.userUid())) {
                    } else {
                        String userUid = userInfo.userUid();
                        Calendar caly = Calendar.getInstance(Locale.getDefault());
                        // alias expires in 30 days
                        caly.add(5, 30);
                        aliasList.add(Alias.create("mds_user_id", userUid, tagPriority != null ? tagPriority.userId() : null, caly.getTime()));
                    }
                    // The device ad id and publisher id aliases are added without any consent
                    // check and with no expiry date. For example, with consent false and both ids
                    // set, the list holds two aliases.
                    if (!TextUtils.isEmpty(tracker.deviceAdId)) {
                        aliasList.add(Alias.create("device_adid", tracker.deviceAdId, tagPriority != null ? tagPriority.deviceAdId() : null));
                    }
                    // The publisher id is the SDK's id of this device, which syncAliases fetches
                    // (getSdkId) before the aliases are built.
                    if (TextUtils.isEmpty(tracker.sdkId)) {
                    } else {
                        aliasList.add(Alias.create("mds_publisher_id", tracker.sdkId, tagPriority != null ? tagPriority.mdsPublisherId() : null));
                    }
                }
                // The list may be empty when no identifier is available, and it still flows on to
                // the next step of syncAliases.
                return aliasList;
            case 1:
                return RTILabLoginKit.startSso((RTILabLoginKit) payload, (Map) element);
            case 2:
                RTILabOVPKit ovpKit = (RTILabOVPKit) payload;
                EventPair pair = (EventPair) element;
                return RTILabOVPKit.mapOvpResult(ovpKit, pair);
            case 3:
                PlaybackRequest request = (PlaybackRequest) payload;
                ProgramInfo programInfo = (ProgramInfo) element;
                // The request must be a ProgramPlayRequest; toBuilder carries its other fields and
                // only programInfo is set.
                ProgramPlayRequest.ProgramPlayRequestBuilder builder = ((ProgramPlayRequest) request).toBuilder();
                builder.programInfo = programInfo;
                return new ProgramPlayRequest(builder);
            case 4:
                PlayerView pv = (PlayerView) payload;
                PlayerException error = (PlayerException) element;
                String sessionId = PlayerView.sessionId;
                Throwable cause = error.getCause();
                // On error 1002 restart playback, at most three times while errors keep coming within 3 seconds
                if ((!(cause instanceof PlaybackException) || ((PlaybackException) cause).errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) == false) {
                    // startPosition stores the time of the previous behind-live-window error, and
                    // resumePosition counts restarts within the current burst. Trace: errors at 0,
                    // 1000 and 2000 ms raise the count to 1, 2 and 3. A fourth error at 2500 ms
                    // sees 3 and is left alone. One at 6000 ms is more than 3000 ms after 2500, so
                    // the count resets and playback restarts again.
                    long episodeBegin = System.currentTimeMillis();
                    if (episodeBegin - pv.startPosition > 3000) {
                        pv.resumePosition = 0;
                    }
                    pv.startPosition = episodeBegin;
                    if (pv.resumePosition >= 3) {
                    } else {
                        PlayerState playerState = pv.currentMedia;
                        // Only current media whose getCurrentAd() is a PlayRequestWithFlags is
                        // stopped and re-prepared. The re-prepare subscription is kept in
                        // playbackDisposables with the view's other playback subscriptions.
                        if (playerState == null || !(playerState.getCurrentAd() instanceof PlayRequestWithFlags)) {
                        } else {
                            pv.playerHolder.controller.exoPlayer.stop();
                            io.reactivex.Completable prepared = pv.prepareSource(pv.currentMedia);
                            PlaybackCompleteAction action = new PlaybackCompleteAction(pv);
                            io.reactivex.disposables.Disposable drop = prepared.subscribe(action, new ErrorLogger(4));
                            pv.playbackDisposables.add(drop);
                        }
                        // The count rises and playbackStopped is cleared whenever the count was
                        // below 3, even when no restart was started. The error is returned in
                        // every case.
                        pv.resumePosition++;
                        error.playbackStopped = false;
                    }
                }
                return error;
            default:
                // The device id query's row step (SdkContentProvider.query): the loaded device info
                // becomes the cursor's row.
                return SdkContentProvider.addDeviceInfoRow((MatrixCursor) payload, (AndroidIdInfo) element);
        }
    }
}
