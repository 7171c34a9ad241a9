/*
 * Mutable int holder; the subject argument is not stored.
 */
package model2;

public final class Offset {
  public int value;

  public Offset(String subject, int value) {
    this.value = value;
  }

  public Offset() {}

}
