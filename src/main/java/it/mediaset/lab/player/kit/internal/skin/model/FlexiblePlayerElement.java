/*
 * Carries only the shared element fields; it adds no state of its own and passes everything to
 * PlayerElementBase.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

/**
 * Flexible space of the skin parsed from JSON: it takes the room left in its stack.
 */
public class FlexiblePlayerElement extends PlayerElementBase {

    public FlexiblePlayerElement(String type, PlayerElementBackground background, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        super(type, background, hideOnEndWithNext, hideOnSliderDrag, hideOnRestartEnd);
    }
}
