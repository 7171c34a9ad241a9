// Stand-in for the Cast framework's SessionProvider (play-services-cast-framework is not served):
// a provider of sessions of one route category, as an OptionsProvider lists them.
package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Lacks the Cast framework's abstract createSession and isSessionRecoverable methods.
 */
public abstract class SessionProvider {
    private final Context context;
    private final String category;

    protected SessionProvider(Context context, String category) {
        this.context = context;
        this.category = category;
    }

    public final Context getContext() {
        return context;
    }

    public final String getCategory() {
        return category;
    }
}
