/*
 * Packs several small callbacks into one class: kind picks the behaviour and target is the object
 * it acts on, cast to the type that kind expects, so a mismatched pair fails with
 * ClassCastException when first called. As an RxJava Consumer, accept routes each value by kind: 0
 * sets a preferred audio language, 1 records a sync state, 2 sets a persona attribute and 3
 * forwards an error to the preflight kit. Any other kind only null-checks the target. perform uses
 * the same pair as a side sheet accessibility action.
 */
package player;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.android.material.sidesheet.SideSheetBehavior;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import it.mediaset.lab.player.kit.AdSource;
import it.mediaset.lab.player.kit.PlayerSyncState;
import it.mediaset.lab.player.kit.PlaybackSessionState;
import it.mediaset.lab.player.kit.SyncState;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.Personas;

public final class CompositeCallback implements Consumer {
    /**
     * Selects the branch in accept, and in perform the SideSheetBehavior state to set.
     */
    public final int kind;
    public final Object target;

    public CompositeCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /** The side sheet's accessibility action: moves the sheet to the state given as kind. */
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.kind);
        return true;
    }

    public void invoke(Object obj) {
        // Was media3-session's own MediaControllerImplBase lambda, package-private in that library:
        // it sent onDeviceVolumeChanged(kind as the volume, the controller's muted flag). media3
        // sends that public Player.Listener event from its own copy; nothing here builds this
        // callback over a controller (it is built only as an Rx consumer).
        throw new UnsupportedOperationException();
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Object observer = this.target;
        switch (this.kind) {
            case 0:
                PlayerHost playerHost = (PlayerHost) observer;
                AuthResponse authResponse = (AuthResponse) obj;
                // Only a null check: a null target throws NullPointerException here.
                playerHost.getClass();
                String str = (String) authResponse.orElse(null);
                // An empty AuthResponse gives null and leaves the track selector unchanged.
                if (str != null) {
                    DefaultTrackSelector trackSelector = playerHost.trackSelector;
                    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                    // Built from the current parameters, so every other selection setting is kept
                    // and only the preferred audio language changes.
                    trackSelector.setParameters(parameters.buildUpon().setPreferredAudioLanguages(str).build());
                }
                return;
            case 1:
                PlaybackSessionState smilLoader = (PlaybackSessionState) observer;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                BehaviorSubject<SyncState> states = smilLoader.stateSubject;
                // Needs the subject to hold a value already. Its ads state is carried into the new
                // state, and only the other two fields change.
                String name = states.getValue().getAdsState();
                states.onNext(new PlayerSyncState("smilCalled", name, "idle"));
                return;
            case 2:
                AdSource.PersonaListener listener = (AdSource.PersonaListener) observer;
                Personas it = (Personas) obj;
                listener.getClass();
                String personaId = it.shortId();
                int i = AdSource.SOURCE_TYPE;
                // The attribute is set in the "player" scope on the listener's this$0.
                listener.this$0.setAttribute("personaShortId", personaId, "player");
                return;
            case 3:
                RTILabPreflightKit.handleError((RTILabPreflightKit) observer, (Throwable) obj);
                return;
            default:
                // The error is cast and otherwise dropped.
                Throwable it2 = (Throwable) obj;
                RxAllActivityLifecycle rxAllActivityLifecycle = (RxAllActivityLifecycle) observer;
                rxAllActivityLifecycle.getClass();
                return;
        }
    }
}
