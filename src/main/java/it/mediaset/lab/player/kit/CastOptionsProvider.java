package it.mediaset.lab.player.kit;

import android.content.Context;

import app.cast.ThumbnailSelector;
import app.cast.ui.CastOptions;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.List;

/**
 * Supplies the cast framework with options built from app resources.
 */
public class CastOptionsProvider implements OptionsProvider {


  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    // Returning null means no extra session providers are registered.
    return null;
  }

  @Override
  public CastOptions getCastOptions(Context context) {

    CastOptions.Builder builder = new CastOptions.Builder();

    // Receiver application id from the "chromeCastAppId" string resource, empty when the app has none
    final int id = context.getResources().getIdentifier("chromeCastAppId", "string", context.getPackageName());
    // A lookup result of 0 means the resource does not exist, so the empty string is used instead
    // of calling getString, which would throw.
    builder.applicationId = id != 0 ? context.getString(id) : "";
    builder.resumeSavedSession = true;
    builder.enableReconnectionService = true;

    CastMediaOptions.Builder mediaOptionsBuilder = new CastMediaOptions.Builder();
    ThumbnailSelector defaultImageSelector = new ThumbnailSelector();
    mediaOptionsBuilder.baseSelector = defaultImageSelector;
    // The media intent receiver is named by its class string, so renaming or moving that class
    // breaks this silently.
    CastMediaOptions castMediaOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null,
        defaultImageSelector.actionProvider, mediaOptionsBuilder.customAction, false, mediaOptionsBuilder.enableDefaultActions);

    return new CastOptions(builder.applicationId, builder.supportedNamespaces, false, builder.mediaOptions,
        builder.resumeSavedSession, castMediaOptions, builder.enableReconnectionService, builder.volumeDelta, false,
        false, false, builder.customDataNamespaces, builder.enableSessionRecovery, false,
        CastOptions.defaultCachePolicy, CastOptions.defaultRetryPolicy);
  }

}
