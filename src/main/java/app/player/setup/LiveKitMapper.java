/*
 * Turns a PlayerConfig into a ProgramPlayRequest, usable as an RxJava map step. Each call builds a
 * fresh builder with autoplay on, an empty content token, the stored channel id as program id and
 * the stored source id.
 */
package app.player.setup;

import io.reactivex.functions.Function;

import it.obvara.tg5.config.model.kit.PlayerConfig;
import it.mediaset.lab.player.kit.ProgramPlayRequest;

/**
 * Maps playerConfig to a PlayRequest for a program
 */
public final class LiveKitMapper implements Function<PlayerConfig, ProgramPlayRequest> {

    public final ActivityTracker owner;
    public final String channelId;
    public final String sourceId;

    public LiveKitMapper(final ActivityTracker owner, final String channelId, final String sourceId) {
        this.owner = owner;
        this.channelId = channelId;
        this.sourceId = sourceId;
    }

    @Override
    public final ProgramPlayRequest apply(final PlayerConfig config) {
        final var builder = new ProgramPlayRequest.Builder();
        builder.autoPlay = Boolean.TRUE;
        builder.contentToken = "";
        final var siteSection = config.freewheelSiteSectionIdTemplate;
        // A missing site-section template becomes an empty string, so the generator factory never
        // receives null.
        final String sfs = siteSection != null ? siteSection : "";
        builder.siteSectionIdGenerator = ActivityTracker.createSiteSectionIdGenerator(sfs);
        builder.programId = channelId;
        builder.sourceId = sourceId;
        return new ProgramPlayRequest(builder);
    }
}
