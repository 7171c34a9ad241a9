/*
 * Builds the options the Google Cast framework asks its OptionsProvider for: no extra session
 * providers, saved-session resume and reconnection turned on, and a ThumbnailSelector as the media
 * image picker.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;

import app.cast.ThumbnailSelector;
import app.cast.ui.CastOptions;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {


  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    return null;
  }

  @Override
  public CastOptions getCastOptions(Context context) {

    // Receiver application id from the "chromeCastAppId" string resource, empty when the app has none
    final int id = context.getResources().getIdentifier("chromeCastAppId", "string", context.getPackageName());
    // The 0 test guards getString, which throws for an unknown resource id. Looking the resource
    // up by name lets an app omit it.
    return new CastOptions.Builder()
        .setReceiverApplicationId(id != 0 ? context.getString(id) : "")
        .setResumeSavedSession(true)
        .setEnableReconnectionService(true)
        .setCastMediaOptions(new CastMediaOptions.Builder().setImagePicker(new ThumbnailSelector()).build())
        .build();
  }

}
