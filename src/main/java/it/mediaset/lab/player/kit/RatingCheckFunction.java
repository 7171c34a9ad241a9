/*
 * Age check for a playback request: the rating string sets a minimum age, and the request passes
 * through if the given age reaches it.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.SdkException;
import it.mediaset.lab.sdk.model.SdkResult;

public final class RatingCheckFunction implements Function<Integer, Object> {

  public final String rating;
  public final SdkResult profile;
  public final PlaybackRequest content;

  public RatingCheckFunction(PlaybackRequest content, SdkResult profile, String rating) {
    this.rating = rating;
    this.profile = profile;
    this.content = content;
  }

  @Override
  public Object apply(Integer age) throws RatingException, SdkException {
    int minAge;
    // "rosso_vm14" and "rosso" need 14, "w_arancione15" needs 15, and any other rating needs 18.
    // So age 15 passes "rosso" but fails an unknown rating.
    if (rating.equals("rosso_vm14") || rating.equals("rosso")) {
      minAge = 14;
    } else if (rating.equals("w_arancione15")) {
      minAge = 15;
    } else {
      minAge = 18;
    }
    if (age < minAge) {
      String message = "Rating check failed: you need to be at least " + minAge + " to watch this content.";
      // Logged-in profiles get a RatingException that carries the minimum age. Any other status
      // gets an SdkException with the same message.
      if(profile.status() == SdkResult.AuthStatus.LOGGED_IN) {
        throw new RatingException(minAge, message);
      }
      throw new SdkException(new Throwable(message));
    }
    return content;
  }
}
