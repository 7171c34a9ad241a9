package it.mediaset.lab.player.kit;

import android.content.Context;

import app.cast.ThumbnailSelector;

import java.util.List;

/**
 * Supplies the cast framework with options built from app resources.
 */
public class CastOptionsProvider implements yb.g_2 {


  @Override
  public List<yb.m_2> getAdditionalSessionProviders(Context context) {
    // Returning null means no extra session providers are registered.
    return null;
  }

  @Override
  public yb.c_2 getCastOptions(Context context) {

    yb.c_2.a_2 builder = new yb.c_2.a_2();

    // Receiver application id from the "chromeCastAppId" string resource, empty when the app has none
    final int id = context.getResources().getIdentifier("chromeCastAppId", "string", context.getPackageName());
    // A lookup result of 0 means the resource does not exist, so the empty string is used instead
    // of calling getString, which would throw.
    builder.a = id != 0 ? context.getString(id) : "";
    builder.d = true;
    builder.e = true;

    zb.a_2.a_3 mediaOptionsBuilder = new zb.a_2.a_3();
    ThumbnailSelector defaultImageSelector = new ThumbnailSelector();
    mediaOptionsBuilder.a = defaultImageSelector;
    zb.n0_2 imagePickerHandle = defaultImageSelector.a;
    // The media intent receiver is named by its class string, so renaming or moving that class
    // breaks this silently.
    zb.a_2 mediaOptions = new zb.a_2("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null,
        imagePickerHandle, mediaOptionsBuilder.b, false, mediaOptionsBuilder.c);

    Object castMediaOptions = new com.google.android.gms.internal.cast.p0_2(mediaOptions).a(yb.c_2.s);
    yb.r0_2 defaultOptions;
    // The check only confirms the defaults are non-null. The message text belongs to the called
    // helper.
    com.google.android.gms.internal.cast.n0_2.c(defaultOptions = yb.c_2.q,
        "use Optional.orNull() instead of Optional.or(null)");
    yb.t0_2 defaultExtras;
    com.google.android.gms.internal.cast.n0_2.c(defaultExtras = yb.c_2.r,
        "use Optional.orNull() instead of Optional.or(null)");

    return new yb.c_2(builder.a, builder.b, false, builder.c, builder.d, (zb.a_2) castMediaOptions, builder.e,
        builder.f, false, false, false, builder.g, builder.h, false, defaultOptions, defaultExtras);
  }

}
