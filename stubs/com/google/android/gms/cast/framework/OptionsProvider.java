// Stand-in for the Cast framework's OptionsProvider (play-services-cast-framework is not served):
// the app class that hands the framework its cast options (the tree's app.cast.ui.CastOptions)
// and any extra session providers.
package com.google.android.gms.cast.framework;

import android.content.Context;

import app.cast.ui.CastOptions;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
