package it.mediaset.lab.player.kit;

/**
 * View-mode rules of the player modes: the preview modes keep the fixed view mode (20) instead of
 * the last one chosen.
 */
public final class ViewModes {
    private ViewModes() {
    }

    /** True for the modes that play muted in the fixed view mode, as PlayerView does on ad start. */
    public static boolean isFixed(String playerMode) {
        return PlayerUtils.isPreviewType(playerMode);
    }
}
