/*
 * Value type for a user profile with five String and four int properties; AutoValue_UserInfo
 * implements it and rejects null for the Strings.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import annotations.ValueType;

@ValueType
public abstract class UserInfo {
    public abstract String firstName();
    public abstract String lastName();
    public abstract int age();
    public abstract int birthDay();
    public abstract int birthMonth();
    public abstract int birthYear();
    public abstract String email();
    public abstract String gender();
    public abstract String username();
}
