/*
 * Body of a bulk list delete: create wraps the given list of entry ids in an immutable value.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import java.util.ArrayList;

import annotations.ValueType;

@ValueType
public abstract class UserListDeleteEntries {

  public static UserListDeleteEntries create(ArrayList<String> id) {
    return new AutoValue_UserListDeleteEntries(id);
  }

  public abstract ArrayList<String> id();

}
