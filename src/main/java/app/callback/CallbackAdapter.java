/*
 * Wraps one target object and exposes it in several callback roles, with each method casting
 * target to the type it needs. The roles are g61 in the Guava success callback, dh2 in f_6, a
 * name-keyed ConcurrentHashMap of Apache HTTP Schemes for the scheme methods, and k_2 in the Play
 * services Continuation. Only the no-argument constructor creates that map, so the scheme methods
 * need an instance built that way. The continuation turns certain ApiException failures into a
 * fallback task or into clearer errors.
 */
package app.callback;

import appset.AppSetIdProvider;

import cast.DeviceStatusTask;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.FutureCallback;

import com.google.android.gms.internal.ads.dh2;
import com.google.android.gms.internal.ads.g61;
import com.google.android.gms.internal.ads.gb1;
import com.google.android.gms.internal.ads.go1;
import com.google.android.gms.internal.ads.hy;
import com.google.android.gms.internal.ads.l82;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.apache.http.HttpHost;
import org.apache.http.conn.scheme.Scheme;

import zc.k_2;

/**
 Adattatore che avvolge un oggetto e lo usa come callback, come mappatore di task o come registro di schemi.
 */
public final class CallbackAdapter implements FutureCallback, gb1, Continuation {
    /**
     * Each method casts this to its own type, so calling a method that does not match the
     * constructor argument throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    public CallbackAdapter() {
        this.target = new ConcurrentHashMap<String, Scheme>();
    }

    /**
     * The int argument is ignored, so this behaves like the one-argument constructor.
     */
    public CallbackAdapter(Object target, int type) {
        this.target = target;
    }

    @SuppressWarnings({"unchecked", "EmptyMethod"})
    @Override
    public void onSuccess(Object value) {
        ((g61) target).c.L((go1) value);
    }

    @Override
    public void onFailure(Throwable error) {
    }

    @Override
    public void f_6(Object value) {
        dh2 bridge = (dh2) target;
        hy response = (hy) value;
        l82 registry = bridge.f;
    }

    /**
     * A null host fails at once; otherwise its scheme name is looked up, so an unregistered name
     * ends in IllegalStateException.
     */
    public Scheme getHandler(HttpHost request) {
        if (request == null) {
            throw new IllegalArgumentException("Host must not be null.");
        }
        return getSchemeHandler(request.getSchemeName());
    }

    @SuppressWarnings("unchecked")
    public void registerScheme(Scheme handler) {
        // Registering a second Scheme under the same name replaces the first.
        Scheme existing = ((ConcurrentHashMap<String, Scheme>) target).put(handler.getName(), handler);
    }

    @SuppressWarnings("unchecked")
    public Scheme getSchemeHandler(String scheme) {
        if (scheme == null) {
            throw new IllegalArgumentException("Name must not be null.");
        }
        Scheme handler = ((ConcurrentHashMap<String, Scheme>) target).get(scheme);
        if (handler == null) {
            throw new IllegalStateException("Scheme '" + scheme + "' not registered.");
        }
        return handler;
    }

    @Override
    public Object then(Task task) {
        k_2 client = (k_2) target;
        // Successful or cancelled tasks pass through untouched; only failures are remapped.
        if (task.isSuccessful() || task.isCanceled()) {
            return task;
        }
        Exception exception = task.getException();
        if (!(exception instanceof ApiException)) {
            return task;
        }
        ApiException gmsApiException = (ApiException) exception;
        Task mappedTask = null;
        int statusCode = gmsApiException.getStatusCode();
        // For these four codes the failure is replaced by the task of a new TaskCompletionSource,
        // which is handed to DeviceStatusTask and run on the provider's executor b.
        if (statusCode == 43002 || statusCode == 43001 || statusCode == 43003 || statusCode == 17) {
            AppSetIdProvider client2 = client.b;
            Executor executor = client2.b;
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
            executor.execute(new DeviceStatusTask(client2, taskCompletionSource));
            mappedTask = taskCompletionSource.getTask();
        } else if (statusCode == 43000) {
            mappedTask = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
        } else if (statusCode == 15) {
            mappedTask = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
        }
        // Any other code leaves mappedTask null, so the original failed task is returned.
        if (mappedTask != null) {
            return mappedTask;
        }
        return task;
    }
}
