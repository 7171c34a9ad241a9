/*
 * Abstract counts of pre-roll, mid-roll and post-roll slots plus a total; nothing here ties the
 * total to the sum of the three.
 */
package it.mediaset.lab.player.kit;

/**
 * How many ad slots of each kind the current ad schedule holds, and their total.
 */
public abstract class SlotsCountBase {
    public abstract int prerolls();

    public abstract int midrolls();

    public abstract int postrolls();

    public abstract int totalSlotsCount();
}
