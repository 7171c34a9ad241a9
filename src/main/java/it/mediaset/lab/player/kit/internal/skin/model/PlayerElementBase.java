/*
 * Common base of the skin elements: type, background and three hide flags are fixed at
 * construction, and a view id and visibility are filled in later by setDefaultParams and
 * setVisibility.
 */
package it.mediaset.lab.player.kit.internal.skin.model;

import android.view.View;

import it.mediaset.lab.sdk.internal.ConsentUtils;

public abstract class PlayerElementBase {
    public final String type;
    public final PlayerElementBackground background;
    public final boolean hideOnEndWithNext;
    public final boolean hideOnSliderDrag;
    public final boolean hideOnRestartEnd;

    protected int id;
    /**
     * Starts at 0, which equals View.VISIBLE, so an element reads as visible before any call.
     */
    protected int visibility;

    public PlayerElementBase(String type, PlayerElementBackground background, Boolean hideOnEndWithNext, Boolean hideOnSliderDrag, Boolean hideOnRestartEnd) {
        this.type = type;
        this.background = background;
        // The nullable Boolean flags are turned into primitives through ConsentUtils.isTrue.
        this.hideOnEndWithNext = ConsentUtils.isTrue(hideOnEndWithNext);
        this.hideOnSliderDrag = ConsentUtils.isTrue(hideOnSliderDrag);
        this.hideOnRestartEnd = ConsentUtils.isTrue(hideOnRestartEnd);
    }

    public int getId() {
        return id;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * 0 marks an unassigned id, so the generated id is kept across calls; visibility is reset to
     * VISIBLE each time, overriding an earlier setVisibility(false).
     */
    public void setDefaultParams() {
        if(id == 0) {
            id = View.generateViewId();
        }
        visibility = View.VISIBLE;
    }

    /**
     * Hidden maps to GONE rather than INVISIBLE, so the element takes no layout space.
     */
    public void setVisibility(boolean visible) {
        if(visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
    }
}
