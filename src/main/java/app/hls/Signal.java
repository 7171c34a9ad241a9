/*
 * Fans each published value out to the registered callbacks synchronously, giving every callback
 * its own adapter. The CopyOnWriteArraySet lets publish iterate over a snapshot, so registering or
 * unregistering during a publish takes effect from the next one.
 */
package app.hls;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.callback.CallbackRegistrar;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A value source that callbacks register on: each published value reaches every registered
 * callback, wrapped in a CallbackAdapter, on the publishing thread. A callback registered twice is
 * called once.
 */
public class Signal<P> implements CallbackRegistrar<P> {
    public final Set<ResultCallback<P>> entries = new CopyOnWriteArraySet<>();

    @Override
    public void register(ResultCallback<P> callback) {
        entries.add(callback);
    }

    public void unregister(ResultCallback<P> callback) {
        entries.remove(callback);
    }

    public void publish(P value) {
        // A callback that throws stops this loop, and the callbacks after it do not get the value.
        for (ResultCallback<P> callback : entries) {
            callback.onResult(new CallbackAdapter(value));
        }
    }
}
