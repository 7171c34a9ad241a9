/*
 * A map holding, under "purchase", a nested map with the entity and entityId of the EntityParams
 * it is built for.
 */
package it.mediaset.lab.login.kit;

import java.util.HashMap;

public final class ContextParams extends HashMap<String, Object> {

    public final EntityParams entityParams;

    public ContextParams(EntityParams entityParams) {
        this.entityParams = entityParams;
        // The nested map reads the outer entityParams field, so that field must be assigned first.
        put("purchase", new HashMap<String, String>() {{
            put("entity", ContextParams.this.entityParams.entity);
            put("entityId", ContextParams.this.entityParams.entityId);
        }});
    }

}
