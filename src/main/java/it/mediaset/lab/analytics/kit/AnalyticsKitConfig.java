package it.mediaset.lab.analytics.kit;

import annotations.ConfigModel;
import annotations.Exported;
import annotations.ValueType;
import it.mediaset.lab.analytics.kit.config.Comscore;
import it.mediaset.lab.analytics.kit.config.Solraren;
import it.mediaset.lab.analytics.kit.config.Nielsen;
import it.mediaset.lab.analytics.kit.config.Tealium;
import it.mediaset.lab.analytics.kit.config.Welredor;
import it.mediaset.lab.analytics.kit.config.Webtrekk;
import it.mediaset.lab.sdk.internal.ParamsValidator;

/**
 * Config value type, built only through builder(). Nielsen, solraren, channel, producer and
 * network are not marked Exported.
 */
@ConfigModel
@ValueType
public abstract class AnalyticsKitConfig extends ParamsValidator {

    /**
     * Returns a new builder on every call.
     */
    public static Builder builder() {
        return new AutoValue_RTILabAnalyticsKitConfig.Builder();
    }

    /**
     * Configuration of the Nielsen SDK
     */
    public abstract Nielsen nielsen();

    /**
     * Configuration of the SolraRen SDK
     */
    public abstract Solraren solraren();

    /**
     * Configuration of the Tealium library, where the kit's views and events go
     */
    @Exported
    public abstract Tealium tealium();

    /**
     * Configuration of the welredor SDK
     */
    @Exported
    public abstract Welredor welredor();

    @Exported
    public abstract String area();

    public abstract String channel();

    public abstract String producer();

    @Exported
    public abstract Comscore comscore();

    @Exported
    public abstract Webtrekk webtrekk();

    @Exported
    public abstract String platform();

    public abstract String network();

    @Exported
    public abstract String property();

    @Exported
    public abstract String publisher();

    @Exported
    public abstract String aggregate();


    public static abstract class Builder {
        public abstract AnalyticsKitConfig build();
    }

}
