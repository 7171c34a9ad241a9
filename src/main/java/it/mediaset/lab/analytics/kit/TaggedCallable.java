package it.mediaset.lab.analytics.kit;

import app.permission.BluetoothPermissionRequester;

import androidx.preference.PreferenceManager;

import java.util.concurrent.Callable;

/**
 * Callable that branches on kind, and target must match the type that branch expects.
 */
public final class TaggedCallable implements Callable {
    public final int kind;
    public final Object target;

    public TaggedCallable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return RTILabAnalyticsKit.initialize((RTILabAnalyticsKit) this.target);
            default:
                // Stores true under the key "111" in the preferences that isPermissionResolved
                // reads. commit() writes synchronously and returns whether the write succeeded.
                return PreferenceManager.getDefaultSharedPreferences(((BluetoothPermissionRequester) this.target).fragment).edit().putBoolean(String.valueOf(111), true).commit();
        }
    }
}
