/*
 * Carries one ad event: its type, the FreeWheel slot it concerns and an optional string map of ad
 * parameters, exposed through the FWAdEvent getters.
 */
package it.mediaset.lab.player.kit;

import java.util.HashMap;
import java.util.Map;

import tv.freewheel.ad.interfaces.ISlot;

class FWAdEventImpl implements FWAdEvent {
    private AdEventType type;
    private ISlot slot;
    private HashMap<String, String> adParams;

    public FWAdEventImpl() {
    }

    FWAdEventImpl(AdEventType type, ISlot slot) {
        this.type = type;
        this.slot = slot;
    }

    FWAdEventImpl(AdEventType type, ISlot slot, HashMap<String, String> params) {
        this.type = type;
        this.slot = slot;
        this.adParams = params;
    }

    FWAdEventImpl(AdEventType type) {
        this.type = type;
    }

    @Override
    public AdEventType getType() {
        return type;
    }

    @Override
    public ISlot getAd() {
        return slot;
    }

    @Override
    public Map<String, String> getAdData() {
        // Null when built by a constructor without params; otherwise the caller's map itself.
        return adParams;
    }
}
