/*
 * Holds a single string key, fixed when the object is built.
 */
package it.mediaset.lab.player.kit;

public final class ProgramKey {

  public final String key;

  public ProgramKey(String key) {
    this.key = key;
  }
}
