/*
 * Abstract config read through accessors. builder() returns the concrete OvpKitConfigValue.Builder
 * typed as the abstract Builder, which declares no members, so a caller must hold the concrete
 * type to set anything. Four accessors carry @Exported; syntheticStatusTtlExpiration, a boxed
 * Long, does not.
 */
package it.mediaset.lab.ovp.kit;

import annotations.ConfigModel;
import annotations.Exported;

import it.mediaset.lab.ovp.kit.config.Feeds;
import it.mediaset.lab.sdk.internal.ParamsValidator;

/**
 * Configuration of the OVP kit: the API gateway's base URL, the now/next endpoints, the feeds and
 * how long a synthetic status stays valid. Built through builder(), whose fields are set directly.
 */
@ConfigModel
public abstract class OvpKitConfig extends ParamsValidator {

    public static Builder builder() {
        return new OvpKitConfigValue.Builder();
    }

    @Exported
    public abstract String apiGatewayBaseUrl();

    @Exported
    public abstract String nowNextByCallSignEndpoint();

    @Exported
    public abstract Feeds feeds();

    @Exported
    public abstract String nowNextEndpoint();

    public abstract Long syntheticStatusTtlExpiration();

    public abstract static class Builder {
    }
}
