/*
 * Immutable body of an add-to-list request: a required content id and an optional rating,
 * compared, hashed and printed by both.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

final class AutoValue_UserListBodyAddService extends UserListBodyAddService {

  private final String contentId;

  private final String rating;

  public AutoValue_UserListBodyAddService(
      String contentId,
      String rating) {
    if (contentId == null) {
      throw new NullPointerException("Null contentId");
    }
    this.contentId = contentId;
    // rating is stored without a check. Null means no rating was given, as with the one-argument
    // UserListBodyAddService.create.
    this.rating = rating;
  }

  @Override
  public String contentId() {
    return contentId;
  }

  @Override
  public String rating() {
    return rating;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserListBodyAddService) {
      UserListBodyAddService that = (UserListBodyAddService) o;
      return (this.contentId.equals(that.contentId()))
           && ((this.rating == null) ? (that.rating() == null) : this.rating.equals(that.rating()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.contentId.hashCode();
    h$ *= 1000003;
    // A null rating adds 0, so the result is (1000003 ^ contentId.hashCode()) * 1000003, wrapped
    // to int.
    h$ ^= (rating == null) ? 0 : this.rating.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "UserListBodyAddService{"
        + "contentId=" + contentId + ", "
        + "rating=" + rating
        + "}";
  }

}
