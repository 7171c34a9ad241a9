/*
 * Immutable set of nine String values, one for each player state or view: ad, floating ad,
 * floating, live, live preview, pre-ad, endWithNext, binge and on-demand. Every accessor here
 * carries @Exported; among the other config types only Youbora's code does. Instances come from
 * builder(), whose Builder has one chained setter per property and finishes with build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.Exported;
import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class SkinElements {

    @Exported public abstract String ad();
    @Exported public abstract String floatingAd();
    @Exported public abstract String floating();
    @Exported public abstract String live();
    @Exported public abstract String livePreview();
    @Exported public abstract String preAd();
    @Exported public abstract String endWithNext();
    @Exported public abstract String binge();
    @Exported public abstract String vod();

    public static Builder builder() {
        return new AutoValue_SkinElements.Builder();
    }

    public abstract static class Builder {

        public abstract Builder ad(String ad);
        public abstract Builder floatingAd(String floatingAd);
        public abstract Builder floating(String floating);
        public abstract Builder live(String live);
        public abstract Builder livePreview(String livePreview);
        public abstract Builder preAd(String preAd);
        public abstract Builder endWithNext(String endWithNext);
        public abstract Builder binge(String binge);
        public abstract Builder vod(String vod);

        public abstract SkinElements build();
    }

}
