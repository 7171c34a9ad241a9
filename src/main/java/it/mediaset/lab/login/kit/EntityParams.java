/*
 * A map carrying an entity and its id, with a ContextParams under "context" that points back at
 * this instance.
 */
package it.mediaset.lab.login.kit;

import java.util.HashMap;

public final class EntityParams extends HashMap<String, Object> {

    public final String entity;

    public final String entityId;

    public EntityParams(String entity, String entityId) {
        this.entity = entity;
        this.entityId = entityId;

        // This must come after both field assignments, because the ContextParams constructor reads
        // entity and entityId from this object.
        put("context", new ContextParams(this));
    }

}
