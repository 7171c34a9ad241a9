package app.callback;

import bp.i_2;

import cast.h0_2;

import com.google.android.gms.internal.ads.dh2;
import com.google.android.gms.internal.ads.g61;
import com.google.android.gms.internal.ads.gb1;
import com.google.android.gms.internal.ads.go1;
import com.google.android.gms.internal.ads.h12;
import com.google.android.gms.internal.ads.hy;
import com.google.android.gms.internal.ads.l82;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import lp.e_2;

import od.Task;

import text.Strings;

import zc.g_2;
import zc.k_2;

/**
 Adattatore che avvolge un oggetto e lo usa come callback, come mappatore di task o come registro di schemi.
 */
public final class CallbackAdapter implements h12, gb1, od.a_2 {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    public CallbackAdapter() {
        this.target = new ConcurrentHashMap<String, e_2>();
    }

    public CallbackAdapter(Object target, int type) {
        this.target = target;
    }

    @SuppressWarnings({"unchecked", "EmptyMethod"})
    @Override
    public void c(Object value) {
        ((g61) target).c.L((go1) value);
    }

    @Override
    public void e(Throwable error) {
    }

    @Override
    public void f_6(Object value) {
        dh2 bridge = (dh2) target;
        hy response = (hy) value;
        l82 registry = bridge.f;
    }

    public e_2 getHandler(i_2 request) {
        if (request == null) {
            throw new IllegalArgumentException("Host must not be null.");
        }
        return getSchemeHandler(request.d);
    }

    @SuppressWarnings("unchecked")
    public void registerScheme(e_2 handler) {
        e_2 existing = ((ConcurrentHashMap<String, e_2>) target).put(handler.a, handler);
    }

    @SuppressWarnings("unchecked")
    public e_2 getSchemeHandler(String scheme) {
        if (scheme == null) {
            throw new IllegalArgumentException("Name must not be null.");
        }
        e_2 handler = ((ConcurrentHashMap<String, e_2>) target).get(scheme);
        if (handler == null) {
            throw new IllegalStateException(Strings.concat("Scheme '", scheme, "' not registered."));
        }
        return handler;
    }

    @Override
    public Object b(Task task) {
        k_2 client = (k_2) target;
        if (task.n() || task.l()) {
            return task;
        }
        Exception exception = task.i();
        if (!(exception instanceof gc.b_2)) {
            return task;
        }
        gc.b_2 gmsApiException = (gc.b_2) exception;
        Task mappedTask = null;
        int statusCode = gmsApiException.a.a;
        if (statusCode == 43002 || statusCode == 43001 || statusCode == 43003 || statusCode == 17) {
            g_2 client2 = client.b;
            Executor executor = client2.b;
            od.i_2 taskCompletionSource = new od.i_2<>();
            executor.execute(new h0_2(client2, taskCompletionSource));
            mappedTask = taskCompletionSource.a;
        } else if (statusCode == 43000) {
            mappedTask = od.k_2.d(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
        } else if (statusCode == 15) {
            mappedTask = od.k_2.d(new Exception("The operation to get app set ID timed out. Please try again later."));
        }
        if (mappedTask != null) {
            return mappedTask;
        }
        return task;
    }
}
