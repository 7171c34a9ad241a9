// Stand-in for com.uber.rxdogtag.RxDogTag's internals (RxJava 2 flavour, not served; the registry
// serves only the RxJava 3 rxdogtag2), under the name R8 gave it: the consumer type of its guarded
// callbacks and the report of an error thrown from an observer callback.
package com.uber.rxdogtag;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

public final class l_2 {

    private l_2() {
    }

    /** The settings a tagged observer carries. */
    public static final class Configuration {
        public final boolean repackageOnErrorNotImplementedExceptions;

        public Configuration(boolean repackageOnErrorNotImplementedExceptions) {
            this.repackageOnErrorNotImplementedExceptions = repackageOnErrorNotImplementedExceptions;
        }
    }

    /** A callback that may throw nothing checked (RxDogTag.NonCheckingConsumer). */
    public interface c_2<T> {
        void accept(T t);
    }

    /**
     * Reports {@code t}, thrown from the {@code callbackType} callback, with the stack trace of
     * {@code originalCause} (where the observer was subscribed), to RxJava's error handler.
     */
    public static void b(Configuration config, Throwable originalCause, Throwable t, String callbackType) {
        Throwable cause = t;
        if (t instanceof OnErrorNotImplementedException && t.getCause() != null
                && (config == null || !config.repackageOnErrorNotImplementedExceptions)) {
            cause = t.getCause();
        }
        String message = callbackType == null ? cause.toString() : "[" + callbackType + "] " + cause;
        OnErrorNotImplementedException tagged = new OnErrorNotImplementedException(message, cause);
        if (originalCause != null) {
            tagged.setStackTrace(originalCause.getStackTrace());
        }
        RxJavaPlugins.onError(tagged);
    }
}
