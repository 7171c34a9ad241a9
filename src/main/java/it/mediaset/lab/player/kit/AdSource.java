/*
 * Stores string attributes in one map keyed by scope and name joined with a dot. Each access locks
 * the map, so calls from different threads do not interleave.
 */
package it.mediaset.lab.player.kit;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's ad-source attributes (the persona of the signed-in user, among others), keyed by
 * scope and name; {@link PersonaListener} writes the persona short id under the "player" scope.
 */
public class AdSource {
    /** The source type the persona callback reads. */
    public static final int SOURCE_TYPE = 0;

    private final Map<String, String> attributes = new HashMap<>();

    /** Stores value under name in the given scope. */
    public void setAttribute(String name, String value, String scope) {
        synchronized (attributes) {
            // A repeated scope and name replaces the earlier value. A null value is stored as
            // null, so getAttribute cannot tell it apart from a missing one.
            attributes.put(scope + "." + name, value);
        }
    }

    /** The value stored under name in the given scope, or null. */
    public String getAttribute(String name, String scope) {
        synchronized (attributes) {
            return attributes.get(scope + "." + name);
        }
    }

    /** The persona callback bound to its ad source. */
    public static class PersonaListener {
        public final AdSource this$0;

        public PersonaListener(AdSource source) {
            this.this$0 = source;
        }
    }
}
