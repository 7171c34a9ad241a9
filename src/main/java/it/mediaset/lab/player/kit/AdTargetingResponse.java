/*
 * Gson model for an ad-targeting reply, mapping the JSON keys named in each @SerializedName onto a
 * nested tree. The response holds adTargeting, which holds freeWheel, which in turn holds
 * key/value pairs, capabilities and slot entries. Keys missing from the JSON leave fields at their
 * Java defaults: null for objects and 0 for the int slot fields.
 */
package it.mediaset.lab.player.kit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdTargetingResponse {

    @SerializedName("adTargeting")
    AdTargeting adTargeting;

    @Override
    public String toString() {
        return
            "AdTargetingResponse{" +
                "adTargeting=" + adTargeting +
                '}';
    }

    /**
     * Holds only the freeWheel block, which is final and set through the constructor when an
     * instance is built in code.
     */
    public static class AdTargeting {

        @SerializedName("freeWheel")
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

    public static class Capabilities {

        @SerializedName("supportsSlotTemplate")
        Boolean supportsSlotTemplate;
    }

    public static class AdditionalKeyValuesItem {

        @SerializedName("key")
        String key;

        @SerializedName("value")
        String value;
    }

    public static class SlotsItem {

        @SerializedName("maxd")
        int maxd;

        @SerializedName("ptgt")
        String ptgt;

        @SerializedName("mind")
        int mind;

        @SerializedName("maxa")
        int maxa;

        @SerializedName("slid")
        String slid;

        @SerializedName("tpos")
        int tpos;

        @SerializedName("tpcl")
        String tpcl;
    }


    public static class FreeWheel {

        @SerializedName("additionalKeyValues")
        List<AdditionalKeyValuesItem> additionalKeyValues;

        @SerializedName("capabilities")
        Capabilities capabilities;

        @SerializedName("slots")
        List<SlotsItem> slots;

        /**
         * Capabilities, AdditionalKeyValuesItem and SlotsItem do not override toString, so the
         * nested items print in the default Object form.
         */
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
