/*
 * Concrete immutable class returned by AssetInternalState.create. It stores the state and the
 * nullable error and gives field-wise toString, equals and hashCode.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.Nullable;

final class AutoValue_AssetInternalState extends AssetInternalState {

  private final int state;
  private final Throwable error;

  AutoValue_AssetInternalState(
      int state,
      @Nullable Throwable error) {
    this.state = state;
    this.error = error;
  }

  @Override
  public int state() {
    return state;
  }

  @Nullable
  @Override
  public Throwable error() {
    return error;
  }

  @Override
  public String toString() {
    return "AssetInternalState{"
        + "state=" + state
        + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AssetInternalState) {
      AssetInternalState that = (AssetInternalState) o;
      // Compares state by value and error with equals, where two null errors match; any
      // AssetInternalState subclass can compare equal.
      return (this.state == that.state())
           && ((this.error == null) ? (that.error() == null) : this.error.equals(that.error()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs each field in turn, with a null error counting as 0. Products
    // wrap on int overflow.
    int h = 1;
    h *= 1000003;
    h ^= state;
    h *= 1000003;
    h ^= (error == null) ? 0 : error.hashCode();
    return h;
  }

}
