package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * The debug overlay's text step under the name LayoutWidthListener builds: it is
 * {@link DebugTextUpdater} (the overlay, the player type, the site section id, the FreeWheel player
 * profile and the media version), fed the pairs of media command and ad event.
 */
public final class DebugInfoConsumer implements Consumer<Object> {
    private final DebugTextUpdater updater;

    public DebugInfoConsumer(PlayerViewBinder panel, String playerType, String siteSectionId,
            String playerProfile, String version) {
        this.updater = new DebugTextUpdater(panel, playerType, siteSectionId, playerProfile, version);
    }

    @Override
    public final void accept(Object event) {
        updater.accept(event);
    }
}
