/*
 * One class serves as Consumer, Predicate, BiFunction and two callback interfaces, and id chooses
 * the branch in accept, test and apply, while e and a ignore id. Each branch casts its argument to
 * the type it expects, so an argument of another type throws ClassCastException.
 */
package consent;

import android.os.Bundle;
import android.util.Pair;

import d3.d_2;
import d3.e1_2;

import g3.j0_2;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.AuthResponse;

import java.util.List;

import t3.l_2;
import t3.q_2;

/**
 * Shared callback implementation; {@link #id} selects which behaviour each method runs.
 */
public final class ConsentCallbacks implements Consumer, d3.k_2.a_2, q_2.f_2, Predicate, BiFunction {
    public final int id;

    public ConsentCallbacks(int id) {
        this.id = id;
    }

    @Override
    public d3.k_2 e(Bundle arg) {
        int index = arg.getInt(e1_2.b_2.h, 0);
        // Missing keys fall back to defaults: index 0, position 0, flag false, and this fixed
        // duration constant.
        long duration = arg.getLong(e1_2.b_2.i, -9223372036854775807L);
        long position = arg.getLong(e1_2.b_2.j, 0L);
        boolean flag = arg.getBoolean(e1_2.b_2.k, false);
        Bundle stateBundle = arg.getBundle(e1_2.b_2.l);
        // With no nested bundle the state is d_2.g; otherwise d_2.m.e rebuilds it from the bundle.
        d_2 state = stateBundle != null ? (d_2) d_2.m.e(stateBundle) : d_2.g;
        e1_2.b_2 builder = new e1_2.b_2();
        builder.m(null, null, index, duration, position, state, flag);
        return builder;
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (id) {
            case 0:
                // the first argument is not used
                return second;
            default:
                return Pair.create((TokenState) first, (List) second);
        }
    }

    @Override
    public int a(Object o) {
        String name = ((l_2) o).a;
        // Names with either prefix score 1; others score 0 unless the next check gives -1.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }

        // Only when j0_2.a_5 is below 26 does this exact name score -1.
        return (j0_2.a_5 < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public void accept(Object o) {
        switch (id) {
            case 0:
                RTILabConsentKit.onErrors((Throwable) o);
                return;
            default:
                // other errors are ignored
                return;
        }
    }

    @Override
    public boolean test(Object o) {
        switch (id) {
            case 3:
                return RTILabOVPKit.hasConsents((Boolean) o);
            case 4: {
                Pair pair = (Pair) o;
                // True only when the Boolean is false and the AuthResponse is valid.
                return !(Boolean) pair.first && ((AuthResponse) pair.second).isValid();
            }
            case 5:
                return MediaType.VOD == ((MediaItem2) o).type;
            case 6:
                return MediaType.VOD == ((MediaItem2) o).type;
            default:
                // Any id not listed, such as 0, 1 or 2, tests whether the Integer equals 0.
                return (Integer) o == 0;
        }
    }
}
