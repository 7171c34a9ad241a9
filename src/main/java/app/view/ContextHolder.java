/*
 * Singleton reached through INSTANCE that holds one mutable Context, null until a caller assigns
 * it.
 */
package app.view;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static final ContextHolder INSTANCE = new ContextHolder();
    public Context context;
    public ContextHolder() {
    }
}
