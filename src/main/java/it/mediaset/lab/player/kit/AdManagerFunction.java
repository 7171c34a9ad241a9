/*
 * Works as a pass-through map step: it changes the shared ad manager from the targeting answer and
 * returns the same answer object. The manager is therefore set before any later step that reads
 * it.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

/**
 * Kind 2: applies the ad targeting answer to the FreeWheel ad manager before its setup: the
 * targeting slots, the slot template capability and the extra key-values, which join the
 * manager's targeting parameters. The targeting goes on unchanged.
 */
public final class AdManagerFunction implements Function<AdTargetingResponse.AdTargeting, AdTargetingResponse.AdTargeting> {
    public final int kind;
    public final FreeWheelAdManager manager;

    public AdManagerFunction(int kind, FreeWheelAdManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final AdTargetingResponse.AdTargeting apply(AdTargetingResponse.AdTargeting adTargeting) {
        AdTargetingResponse.FreeWheel freeWheel = adTargeting.freeWheel;
        // With no FreeWheel block, the manager is left as it was.
        if (freeWheel != null) {
            // Slots are copied as given, even when null, and replace the earlier ones.
            manager.targetingSlots = freeWheel.slots;
            // Without capabilities, the earlier capability flag is kept, not reset.
            if (freeWheel.capabilities != null) {
                manager.capabilityEnabled = freeWheel.capabilities.supportsSlotTemplate;
            }
            // Key-values are added only when the manager already has a parameter map. A repeated
            // key overwrites: two items with key "a" leave the last item's value.
            if (freeWheel.additionalKeyValues != null && manager.targetingParams != null) {
                for (AdTargetingResponse.AdditionalKeyValuesItem item : freeWheel.additionalKeyValues) {
                    manager.targetingParams.put(item.key, item.value);
                }
            }
        }
        return adTargeting;
    }
}
