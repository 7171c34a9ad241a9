/*
 * Concrete value class for UserListDeleteEntries. It holds one non-null list of ids, and its
 * equality, hash and text form all come from that list alone.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import java.util.ArrayList;

final class AutoValue_UserListDeleteEntries extends UserListDeleteEntries {

  private final ArrayList<String> id;

  AutoValue_UserListDeleteEntries(
      ArrayList<String> id) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
  }

  @Override
  public ArrayList<String> id() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserListDeleteEntries) {
      UserListDeleteEntries that = (UserListDeleteEntries) o;
      // Any UserListDeleteEntries is compared through id(), so equality depends on the list's
      // order and contents.
      return this.id.equals(that.id());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // 1 * 1000003 XOR the list hash gives 1000003 ^ id.hashCode(), so equal lists give equal
    // hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "UserListDeleteEntries{"
        + "id=" + id
        + "}";
  }

}
