/*
 * Bundles unrelated stream steps chosen by kind, each reading its inputs from target and aux. As a
 * Function, kind 0 forwards to RTILabLoginKit.applyDismissToken$lambda15. Any other kind turns a
 * player sync event into a Single of the playback source: it checks the smil, rebuilds
 * PlaybackInfo from the player state, and picks either the plain source URL or a session URL. As a
 * Consumer, kind 0 publishes a PlaybackEvent, and any other kind clears a SyntheticUserInfoStore
 * on the io scheduler. The types of target and aux depend on kind, and a wrong pairing throws
 * ClassCastException.
 */
package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;
import android.text.TextUtils;

import drm.SourceMapper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import it.mediaset.lab.player.kit.MediaItem;
import it.mediaset.lab.player.kit.PlaybackInfo;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerSyncEventBase;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.YospaceActivationPolicy;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.SyntheticUserInfoStore;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.internal.smil.SmilException;


import app.playback.PlaybackEvent;

import util.EventPair;

public final class LoginKitChainedStep implements Function, Consumer {
    public final int kind;
    public final Object target;
    public final Object aux;

    public LoginKitChainedStep(int kind, Object target, Object aux) {
        this.kind = kind;
        this.target = target;
        this.aux = aux;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        switch (this.kind) {
            case 0:
                return RTILabLoginKit.applyDismissToken$lambda15((RTILabLoginKit) this.target, (TokenData) this.aux, (EventPair) obj);
            default: {
                PlayerView view = (PlayerView) this.target;
                PlayerState state = (PlayerState) this.aux;
                PlayerSyncEventBase event = (PlayerSyncEventBase) obj;
                SmilElement element = event.smilElement();
                // A missing smil element, or one carrying its own smilError, fails the stream
                // before the player view is changed.
                if (element == null) {
                    throw new Exception("Smil not found");
                }
                SmilException smilError = element.smilError;
                if (smilError != null) {
                    throw smilError;
                }
                // The received smil replaces whatever the state's builder held, so srcUrl and the
                // prid come from this event.
                PlaybackInfo.Builder builder = state.playbackInfoBuilder();
                builder.smil = element;
                PlaybackInfo info = builder.build();
                SmilElement smil = info.smil;
                String srcUrl = smil.srcUrl;
                String smilPrid = smil.getSmilPrid();
                // the Yospace session is used only when the policy's prid matches the smil prid
                boolean yospaceEnabled = false;
                // Example: smil prid "abc" and policy prid "ABC" match because case is ignored. An
                // empty prid on either side, or an item that is not a MediaItem, leaves the flag
                // false.
                if (info.item instanceof MediaItem) {
                    YospaceActivationPolicy policy = view.yospacePolicy;
                    String prid;
                    if (!TextUtils.isEmpty(smilPrid) && !TextUtils.isEmpty(prid = policy.prid)
                            && smilPrid.equalsIgnoreCase(prid)) {
                        yospaceEnabled = true;
                    }
                }
                // The flag is stored on the view before the source is chosen, so it matches the
                // branch taken on the next line.
                view.yospaceEnabled = yospaceEnabled;
                Single source = !yospaceEnabled ? Single.just(srcUrl)
                        : view.yospaceClient.createSessionUrl(srcUrl, view.sessionData);
                // SourceMapper kind 2 is built with the PlaybackInfo and applied to whichever URL
                // the Single emits.
                SourceMapper mapper = new SourceMapper(2, info);
                return source.map(mapper);
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                PlayerView view = (PlayerView) this.target;
                PlaybackEvent.PlaybackEventBuilder builder = (PlaybackEvent.PlaybackEventBuilder) this.aux;
                view.trackingEvents.publish(new PlaybackEvent(builder));
                return;
            }
            default: {
                SyntheticUserInfoStore store = (SyntheticUserInfoStore) this.target;
                SharedPreferences preferences = (SharedPreferences) this.aux;
                // subscribeOn(Schedulers.io()) moves the clearing work off the caller's thread,
                // and this consumer returns without waiting for it.
                Completable clearing = store.clear(preferences.edit()).subscribeOn(Schedulers.io());
                clearing.subscribe(new ActionTask(5), EmptyActions.errorConsumer);
                return;
            }
        }
    }
}
