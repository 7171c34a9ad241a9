/*
 * Immutable error details from the gateway, holding four strings that may each be null. Equality
 * and hashing treat null as a value of its own. Two results with the same nulls in the same places
 * are therefore equal and share a hash.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

final class AutoValue_ErrorResult extends ErrorResult {

  private final String code;
  private final String message;
  private final String title;
  private final String description;

  public AutoValue_ErrorResult(
      String code,
      String message,
      String title,
      String description) {
    this.code = code;
    this.message = message;
    this.title = title;
    this.description = description;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String toString() {
    return "ErrorResult{"
        + "code=" + code + ", "
        + "message=" + message + ", "
        + "title=" + title + ", "
        + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ErrorResult) {
      ErrorResult that = (ErrorResult) o;
      // Each field compares null-safely: null matches only null, and otherwise String.equals
      // decides. The other object can be any ErrorResult.
      return (this.code == null ? that.code() == null : this.code.equals(that.code()))
           && (this.message == null ? that.message() == null : this.message.equals(that.message()))
           && (this.title == null ? that.title() == null : this.title.equals(that.title()))
           && (this.description == null ? that.description() == null : this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0 before the next multiply by 1000003, so an all-null result
    // reduces to 1 multiplied by 1000003 four times, wrapping on overflow.
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    return h$;
  }

}
