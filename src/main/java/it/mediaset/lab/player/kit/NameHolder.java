/*
 * Wraps a single name string, fixed at construction, with no other behaviour.
 */
package it.mediaset.lab.player.kit;

public final class NameHolder {
    public final String name;

    public NameHolder(String str) {
        this.name = str;
    }
}
