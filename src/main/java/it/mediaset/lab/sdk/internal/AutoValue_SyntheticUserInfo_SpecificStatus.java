/*
 * Immutable value backing SyntheticUserInfo.SpecificStatus: the constructor stores five possibly
 * null fields and the accessors hand them back as stored. equals, hashCode and toString all walk
 * the same five fields in the same order, so equal values always hash alike.
 */
package it.mediaset.lab.sdk.internal;

final class AutoValue_SyntheticUserInfo_SpecificStatus extends SyntheticUserInfo.SpecificStatus {

  private final Boolean active;

  private final String contractId;

  private final String status;

  private final Boolean trial;

  private final SyntheticUserInfo.Recurring recurring;

  public AutoValue_SyntheticUserInfo_SpecificStatus(
      Boolean active,
      String contractId,
      String status,
      Boolean trial,
      SyntheticUserInfo.Recurring recurring) {
    this.active = active;
    this.contractId = contractId;
    this.status = status;
    this.trial = trial;
    this.recurring = recurring;
  }

  @Override
  public Boolean active() {
    return active;
  }

  @Override
  public String contractId() {
    return contractId;
  }

  @Override
  public String toString() {
    // Null fields print as the text null, e.g. SpecificStatus{active=true, contractId=null,
    // status=..., trial=false, recurring=null}.
    return "SpecificStatus{"
         + "active=" + active + ", "
         + "contractId=" + contractId + ", "
         + "status=" + status + ", "
         + "trial=" + trial + ", "
         + "recurring=" + recurring
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SyntheticUserInfo.SpecificStatus) {
      SyntheticUserInfo.SpecificStatus that = (SyntheticUserInfo.SpecificStatus) o;
      // Reads the other side through its accessors, so any SpecificStatus implementation with
      // equal field values counts as equal; two nulls match, and a null against a value does not.
      return ((this.active == null) ? (that.active() == null) : this.active.equals(that.active()))
           && ((this.contractId == null) ? (that.contractId() == null) : this.contractId.equals(that.contractId()))
           && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
           && ((this.trial == null) ? (that.trial() == null) : this.trial.equals(that.trial()))
           && ((this.recurring == null) ? (that.recurring() == null) : this.recurring.equals(that.recurring()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash, a
    // null field adding 0; with all five fields null the result is 1000003 to the fifth power,
    // wrapped to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (active == null) ? 0 : this.active.hashCode();
    h$ *= 1000003;
    h$ ^= (contractId == null) ? 0 : this.contractId.hashCode();
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : this.status.hashCode();
    h$ *= 1000003;
    h$ ^= (trial == null) ? 0 : this.trial.hashCode();
    h$ *= 1000003;
    h$ ^= (recurring == null) ? 0 : this.recurring.hashCode();
    return h$;
  }

  @Override
  public String status() {
    return status;
  }

  @Override
  public Boolean trial() {
    return trial;
  }

  @Override
  public SyntheticUserInfo.Recurring recurring() {
    return recurring;
  }

}
