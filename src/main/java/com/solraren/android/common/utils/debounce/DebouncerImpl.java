package com.solraren.android.common.utils.debounce;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs an action once no other action was handed in for the delay: each call replaces the action
 * still waiting, so of a burst of calls only the last one runs, on the main thread.
 */
public final class DebouncerImpl implements Debouncer {
    private final Handler handler;
    private final long delayMillis;
    private Runnable pending;

    public DebouncerImpl(long delayMillis) {
        this(new Handler(Looper.getMainLooper()), delayMillis);
    }

    public DebouncerImpl(Handler handler, long delayMillis) {
        this.handler = handler;
        this.delayMillis = delayMillis;
    }

    @Override
    public synchronized void run(Function0<Unit> action) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = action::invoke;
        handler.postDelayed(pending, delayMillis);
    }
}
