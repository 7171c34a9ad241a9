/*
 * Immutable menu entry (code, display name, selected flag) filled from a builder; concrete
 * subclasses supply the builder type and its build method.
 */
package it.mediaset.lab.player.kit;

public abstract class PlayerMenuItem {

    public final String code;
    public final String displayName;
    public final boolean selected;

    @Override
    public final String toString() {
        return "PlayerMenuItem{code='" + this.code + "', displayName='" + this.displayName + "', isSelected=" + this.selected + "}";
    }

    /**
     * The builder's fields are read once here, so later changes to that builder do not alter this
     * item.
     */
    public PlayerMenuItem(AnalyticsEventBuilder builder) {
        this.code = builder.code;
        this.displayName = builder.displayName;
        this.selected = builder.selected;
    }


    public static abstract class AnalyticsEventBuilder<T extends AnalyticsEventBuilder<T>> {
        public String code;
        public String displayName;
        public boolean selected;

        public abstract PlayerMenuItem build();
    }
}
