/*
 * Exception whose prefix field holds "CAST-" plus a label chosen by kind; for example, kind 3
 * gives "CAST-PLAYBACK".
 */
package it.mediaset.lab.player.kit;

public final class CastException extends Exception {

  public String prefix = "CAST-";

  // kind is a 1-based error type
  public CastException(int kind) {
    // Any kind outside 1 to 4 leaves just "CAST-".
    switch (kind) {
      case 1: prefix += "LOADFAILED"; break;
      case 2: prefix += "NOTALLOWED"; break;
      case 3: prefix += "PLAYBACK"; break;
      case 4: prefix += "UNKNOWN"; break;
    }
  }
}
