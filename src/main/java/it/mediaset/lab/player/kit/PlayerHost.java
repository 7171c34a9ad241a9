/*
 * Single-method contract: implementers return a current player position as an int.
 */
package it.mediaset.lab.player.kit;

public interface PlayerHost {
   int getCurrentPlayerPosition();
}
