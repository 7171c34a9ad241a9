/*
 * Final class with no members, so it offers nothing to call.
 */
package it.mediaset.lab.player.kit;

public final class PlayerKitUtils {}
