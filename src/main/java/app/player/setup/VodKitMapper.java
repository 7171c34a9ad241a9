/*
 * Turns a PlayerConfig into a PlayRequestWithFlags for the stored media and source ids, usable as
 * an RxJava map step. It follows LiveKitMapper, except that the id goes into mediaId rather than
 * programId.
 */
package app.player.setup;

import io.reactivex.functions.Function;

import it.obvara.tg5.config.model.kit.PlayerConfig;
import it.mediaset.lab.player.kit.PlayRequestWithFlags;

/**
 * Maps playerConfig to a PlayRequest for a media item
 */
public final class VodKitMapper implements Function<PlayerConfig, PlayRequestWithFlags> {
    public final String mediaId;
    public final ActivityTracker owner;
    public final String sourceId;

    public VodKitMapper(final ActivityTracker player, final String objectId, final String sourceId) {
        this.owner = player;
        this.mediaId = objectId;
        this.sourceId = sourceId;
    }

    @Override
    public final PlayRequestWithFlags apply(final PlayerConfig config) {
        final var builder = new PlayRequestWithFlags.Builder();
        builder.autoPlay = Boolean.TRUE;
        builder.contentToken = "";
        final var siteSection = config.freewheelSiteSectionIdTemplate;
        // A null site-section template is replaced by an empty string before the generator is
        // created, as in LiveKitMapper.
        builder.siteSectionIdGenerator = ActivityTracker.createSiteSectionIdGenerator(siteSection != null
                ? siteSection
                : "");
        builder.mediaId = mediaId;
        builder.sourceId = sourceId;
        return new PlayRequestWithFlags(builder);
    }
}
