package player;

import android.view.View;

import c2.a0_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import d3.j1_2;
import d3.w0_2;

import g3.o_2;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import it.mediaset.lab.player.kit.AdSource;
import it.mediaset.lab.player.kit.PlayerSyncState;
import it.mediaset.lab.player.kit.SmilLoader;
import it.mediaset.lab.player.kit.SyncState;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.Personas;

import p5.r1_2;

/**
 * One class serving three callback interfaces; kind selects the behaviour and target's runtime
 * type must match that kind.
 */
public final class CompositeCallback implements Consumer, o_2.a_2, a0_2 {
    public final int kind;
    public final Object target;

    public CompositeCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // c2.a0_2
    public boolean perform(View view, a0_2.a_2 arguments) {
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.kind, view, arguments);
    }

    @Override // g3.o_2.a_2
    public void invoke(Object obj) {
        r1_2 controller = (r1_2) this.target;
        w0_2.c_2 listener = (w0_2.c_2) obj;
        boolean muted = controller.o.s;
        // Forwards the controller's flag s to the listener together with kind.
        listener.c0(this.kind, muted);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Object observer = this.target;
        switch (this.kind) {
            case 0:
                PlayerHost playerHost = (MediaState) observer;
                AuthResponse authResponse = (AuthResponse) obj;
                playerHost.getClass();
                // An empty auth response leaves the track selector's language unchanged.
                String str = (String) authResponse.orElse(null);
                if (str != null) {
                    c4.k_2 trackSelector = playerHost.trackSelector;
                    // Rebuilds from the current parameters so only the preferred language changes.
                    c4.k_2.c_2 parameters = trackSelector.a();
                    parameters.getClass();
                    c4.k_2.c_2.a_2 parametersBuilder = new c4.k_2.c_2.a_2(parameters);
                    parametersBuilder.n = j1_2.b_2.f(new String[]{str});
                    trackSelector.g(new c4.k_2.c_2(parametersBuilder));
                }
                return;
            case 1:
                SmilLoader smilLoader = (SmilLoader) observer;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                BehaviorSubject<SyncState> states = smilLoader.syncStates;
                // Throws if no sync state has been published yet.
                String name = states.getValue().getName();
                states.onNext(new PlayerSyncState("smilCalled", name, "idle"));
                return;
            case 2:
                AdSource.PersonaListener listener = (AdSource.PersonaListener) observer;
                Personas it = (Personas) obj;
                listener.getClass();
                String personaId = it.shortId();
                int i = AdSource.SOURCE_TYPE;
                listener.this$0.setAttribute("personaShortId", personaId, "player");
                return;
            case 3:
                // Delegates errors for kind 3 to the preflight kit's handler.
                RTILabPreflightKit.handleError((RTILabPreflightKit) observer, (Throwable) obj);
                return;
            default:
                Throwable it2 = (Throwable) obj;
                RxAllActivityLifecycle rxAllActivityLifecycle = (RxAllActivityLifecycle) observer;
                rxAllActivityLifecycle.getClass();
                return;
        }
    }
}
