/*
 * Value type for gateway error details: code, message, title and description strings, each
 * possibly null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import annotations.ValueType;

@ValueType
public abstract class ErrorResult {

  public abstract String code();

  public abstract String message();

  public abstract String title();

  public abstract String description();

}
