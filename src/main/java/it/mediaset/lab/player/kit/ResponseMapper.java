/*
 * One RxJava Function class: kind picks the mapping, and the three stored objects are its fixed
 * inputs. Kind 0 turns a string into a PlaybackRequest carrying new ad targeting. Any other kind
 * turns a session id into a deferred proxy start call.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.internal.AdditionalValues;
import it.mediaset.lab.player.kit.internal.AuthRequest;
import it.mediaset.lab.player.kit.internal.ContentInfo;
import it.mediaset.lab.player.kit.internal.SessionData;

public final class ResponseMapper implements Function {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public ResponseMapper(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object apply(Object input) {
    switch (kind) {
      case 0:
        AdditionalValues wptr = (AdditionalValues) first;
        ContentInfo ciptr = (ContentInfo) second;
        PlaybackRequest aptr = (PlaybackRequest) third;
        // The input string becomes the first AuthRequest value, joined with the call-sign suffix
        // and the extra key values from AdditionalValues.
        AuthRequest authInformation = new AuthRequest((String) input, wptr.callSignSuffix(), wptr.additionalKeyValues());
        SessionData authInfo = new SessionData(ciptr.dmpCampaignIds(),
            ciptr.editorDmpCampaignIds(), ciptr.welredorSegments(), authInformation);
        // Copying through toBuilder() keeps every other request property; only adTargeting is
        // replaced.
        PlaybackRequest.Builder builder = aptr.toBuilder();
        builder.adTargeting = authInfo;
        return builder.build();
      default:
        ProxyConfig tptr = (ProxyConfig) first;
        String pidValue = (String) second;
        String aidptr = (String) third;
        String sessionIdptr = (String) input;
        ProxyStartCall task = new ProxyStartCall(tptr, pidValue, aidptr, sessionIdptr);
        // fromCallable runs nothing yet. ProxyStartCall runs only when the returned Single is
        // subscribed, and it runs again for each subscription.
        io.reactivex.Single source =
            io.reactivex.Single.fromCallable(task);
        DiagnosticsHandler handler = new DiagnosticsHandler(1);
        // Each successful call result is passed through a DiagnosticsHandler built with 1.
        return source.map(handler);
    }
  }
}
