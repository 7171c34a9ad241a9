package app.analytics;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import d3.g1_2;
import d3.l0_2;
import d3.z0_2;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlayerSyncEvent;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.InternalResult;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.ArrayList;
import java.util.List;

import x8.v_2;

import y3.y0_2;

import y8.p_2;

/**
 * One class serves several callback interfaces; kind picks the behaviour in apply, e and test, so
 * a kind must be used with the interface that handles it.
 */
public final class DispatchFunction implements Function, d3.k_2.a_2, m9.m_2.a_2, af.a_2.a_3, Predicate {
    // Selects which operation this instance performs.
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0 to 4 each expect a specific input type; any other kind assumes an Integer and
     * returns true only when it equals 1. A wrong input type fails with ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AuthResponse.of((SdkResult) obj);
            case 1:
                return RTILabOVPKit.fromList((List) obj);
            case 2:
                return AuthResponse.of((BingeInfo) obj);
            case 3:
                return ((InternalResult) obj).value();
            case 4:
                return new PlayerSyncEvent("smilLoaded", (SmilElement) obj);
            default:
                // tag is read but never used.
                String tag = PlayerView.TAG;
                return Boolean.valueOf(((Integer) obj).intValue() == 1);
        }
    }

    @Override
    public Object c(JsonReader jsonReader) {
        return af.a_2.b(jsonReader);
    }

    /**
     * Kind 0 rebuilds an l0_2 from a Bundle; every other kind builds a y0_2.
     */
    @Override
    public d3.k_2 e(Bundle bundle) {
        switch (this.kind) {
            case 0:
                l0_2.a_2 builder = new l0_2.a_2();
                builder.a = bundle.getCharSequence(l0_2.o0);
                builder.b = bundle.getCharSequence(l0_2.p0);
                builder.c = bundle.getCharSequence(l0_2.q0);
                builder.d = bundle.getCharSequence(l0_2.r0);
                builder.e = bundle.getCharSequence(l0_2.s0);
                builder.f = bundle.getCharSequence(l0_2.t0);
                builder.g = bundle.getCharSequence(l0_2.u0);
                // The byte array and the optional integer go in together; the integer is null when
                // its key is absent rather than defaulting to 0.
                builder.e(bundle.getByteArray(l0_2.x0), bundle.containsKey(l0_2.Q0) ? Integer.valueOf(bundle.getInt(l0_2.Q0)) : null);
                builder.l = (Uri) bundle.getParcelable(l0_2.y0);
                builder.x = bundle.getCharSequence(l0_2.J0);
                builder.y = bundle.getCharSequence(l0_2.K0);
                builder.z = bundle.getCharSequence(l0_2.L0);
                builder.C = bundle.getCharSequence(l0_2.O0);
                builder.D = bundle.getCharSequence(l0_2.P0);
                builder.E = bundle.getCharSequence(l0_2.R0);
                builder.G = bundle.getBundle(l0_2.U0);
                // Nested bundles are converted only when both the key exists and its value is
                // non-null, so a missing entry leaves the builder field unchanged.
                if (bundle.containsKey(l0_2.v0)) {
                    Bundle bundle2 = bundle.getBundle(l0_2.v0);
                    if (bundle2 != null) {
                        builder.h = (z0_2) z0_2.b.e(bundle2);
                    }
                }
                if (bundle.containsKey(l0_2.w0)) {
                    Bundle bundle3 = bundle.getBundle(l0_2.w0);
                    if (bundle3 != null) {
                        builder.i = (z0_2) z0_2.b.e(bundle3);
                    }
                }
                // Number and flag fields are copied only when their key exists, so an absent key
                // keeps the builder default instead of getBInt's 0 or getBoolean's false.
                if (bundle.containsKey(l0_2.z0)) {
                    builder.m = bundle.getInt(l0_2.z0);
                }
                if (bundle.containsKey(l0_2.A0)) {
                    builder.n = bundle.getInt(l0_2.A0);
                }
                if (bundle.containsKey(l0_2.B0)) {
                    builder.o = bundle.getInt(l0_2.B0);
                }
                if (bundle.containsKey(l0_2.T0)) {
                    builder.p = bundle.getBoolean(l0_2.T0);
                }
                if (bundle.containsKey(l0_2.C0)) {
                    builder.q = bundle.getBoolean(l0_2.C0);
                }
                if (bundle.containsKey(l0_2.D0)) {
                    builder.r = bundle.getInt(l0_2.D0);
                }
                if (bundle.containsKey(l0_2.E0)) {
                    builder.s = bundle.getInt(l0_2.E0);
                }
                if (bundle.containsKey(l0_2.F0)) {
                    builder.t = bundle.getInt(l0_2.F0);
                }
                if (bundle.containsKey(l0_2.G0)) {
                    builder.u = bundle.getInt(l0_2.G0);
                }
                if (bundle.containsKey(l0_2.H0)) {
                    builder.v = bundle.getInt(l0_2.H0);
                }
                if (bundle.containsKey(l0_2.I0)) {
                    builder.w = bundle.getInt(l0_2.I0);
                }
                if (bundle.containsKey(l0_2.M0)) {
                    builder.A = bundle.getInt(l0_2.M0);
                }
                if (bundle.containsKey(l0_2.N0)) {
                    builder.B = bundle.getInt(l0_2.N0);
                }
                if (bundle.containsKey(l0_2.S0)) {
                    builder.F = bundle.getInt(l0_2.S0);
                }
                return new l0_2(builder);
            default:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(y0_2.e);
                // No list stored under the key gives an empty y0_2.
                if (parcelableArrayList == null) {
                    return new y0_2();
                }
                return new y0_2((g1_2[]) g3.b_2.a(g1_2.h, parcelableArrayList).toArray(new g1_2[0]));
        }
    }

    /**
     * Does nothing when z is false; with true, registration is skipped when r9.a_2.b reports the
     * class, and any Throwable thrown while registering goes to r9.a_2.a.
     */
    @Override
    public void f(boolean z) {
        v_2 instance = v_2.a;
        if (z) {
            int flag = y8.q_2.a;
            if (!r9.a_2.b(y8.q_2.class)) {
                try {
                    m9.s_2.e.add(new p_2());
                    m9.s_2.c();
                } catch (Throwable th) {
                    r9.a_2.a(y8.q_2.class, th);
                }
            }
        }
    }

    /**
     * Kind 5 passes only DESTROY events, kind 6 passes the Boolean itself, and kind 7 needs both
     * token data and a sid; any other kind passes a present AuthResponse whose token data is
     * non-null.
     */
    @Override
    public boolean test(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 5:
                if (((RxAllActivityLifecycle.Event) obj) == RxAllActivityLifecycle.Event.DESTROY) {
                    z = true;
                }
                return z;
            case 6:
                return ((Boolean) obj).booleanValue();
            case 7:
                TokenState tokenState = (TokenState) obj;
                if (!(tokenState.tokenData() == null || tokenState.tokenData().sid() == null)) {
                    z = true;
                }
                return z;
            default:
                AuthResponse authResponse = (AuthResponse) obj;
                int code = AuthManager.initialValue;
                if (!(!authResponse.isPresent() || ((TokenState) authResponse.get()).tokenData() == null)) {
                    z = true;
                }
                return z;
        }
    }
}
