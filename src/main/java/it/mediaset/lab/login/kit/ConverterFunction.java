package it.mediaset.lab.login.kit;

import com.gigya.android.sdk.api.GigyaApiResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.internal.LoginKitUtils;
import it.mediaset.lab.login.kit.internal.SegmentationProvider;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaResult;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;

import app.cast.model.StreamTrack;

import java.util.AbstractMap;
import java.util.Map;

/**
 * kind picks the mapping; the accept branches take the error and do nothing further with it.
 */
public final class ConverterFunction implements Function, Consumer {
  public final int kind;

  public ConverterFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(final Object value) {
    switch (this.kind) {
      case 0 ->
          ((Throwable) value).toString();
      case 1 -> {
        Throwable error = (Throwable) value;
        String tag = PlayerView.TAG;
      }
      default -> {
        Throwable error = (Throwable) value;
        String tag = PlayerView.TAG;
      }
    }
  }

  @Override
  public Object apply(final Object value) {
    return switch (this.kind) {
      case 0 ->
          LoginKitUtils.parseUserWithGSAccount((GigyaApiResponse) value);
      case 1 ->
          SegmentationProvider.toSegmentationInfo((AuthResponse) value);
      case 2 ->
          RTILabOVPKit.fromOptional((AuthResponse) value);
      case 3 ->
          ((MediaItem2) value).info;
      // True for slot start, impression end and buffering start, with case ignored.
      case 4 -> {
        MediaResult event = (MediaResult) value;
        String tag = PlayerView.TAG;
        String type = event.type();
        yield type.equalsIgnoreCase("slotStarted") || type.equalsIgnoreCase("impressionEnd")
            || type.equalsIgnoreCase("bufferingStarted");
      }
      case 5 ->
          ((StreamTrack) value).getId();
      // Copies the entry; the cast fails if the value is not a Long.
      default -> {
        Map.Entry entry = (Map.Entry) value;
        yield new AbstractMap.SimpleEntry<>(entry.getKey(), (Long) entry.getValue());
      }
    };
  }
}
