package it.mediaset.lab.player.kit;

import annotations.JsonName;

import java.util.List;

/**
 * JSON model for the ad targeting reply; field names come from the JsonName keys, not the Java
 * names.
 */
public class AdTargetingResponse {

    @JsonName("adTargeting")
    AdTargeting adTargeting;

    @Override
    public String toString() {
        return
            "AdTargetingResponse{" +
                "adTargeting=" + adTargeting +
                '}';
    }

    public static class AdTargeting {

        @JsonName("freeWheel")
        final
        FreeWheel freeWheel;

        public AdTargeting(FreeWheel freeWheel) {
            this.freeWheel = freeWheel;
        }

        @Override
        public String toString() {
            return
                "AdTargeting{" +
                    "freeWheel = '" + freeWheel + '\'' +
                    '}';
        }
    }

    /**
     * Capabilities, AdditionalKeyValuesItem and SlotsItem have no toString, so FreeWheel.toString
     * prints their default object identity.
     */
    public static class Capabilities {

        @JsonName("supportsSlotTemplate")
        Boolean supportsSlotTemplate;
    }

    public static class AdditionalKeyValuesItem {

        @JsonName("key")
        String key;

        @JsonName("value")
        String value;
    }

    public static class SlotsItem {

        /**
         * Slot numbers are ints, so a missing key reads as 0 rather than null.
         */
        @JsonName("maxd")
        int maxd;

        @JsonName("ptgt")
        String ptgt;

        @JsonName("mind")
        int mind;

        @JsonName("maxa")
        int maxa;

        @JsonName("slid")
        String slid;

        @JsonName("tpos")
        int tpos;

        @JsonName("tpcl")
        String tpcl;
    }


    public static class FreeWheel {

        @JsonName("additionalKeyValues")
        List<AdditionalKeyValuesItem> additionalKeyValues;

        @JsonName("capabilities")
        Capabilities capabilities;

        @JsonName("slots")
        List<SlotsItem> slots;

        @Override
        public String toString() {
            return
                "FreeWheel{" +
                    "slots=" + slots +
                    ", additionalKeyValues=" + additionalKeyValues +
                    ", capabilities=" + capabilities +
                    '}';
        }
    }
}
