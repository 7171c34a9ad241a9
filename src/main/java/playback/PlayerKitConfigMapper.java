/*
 * Rx mapping step that builds a fresh ProgramPlayRequest for every config it receives, using the
 * stream address and content id fixed at construction. Of the config, only the FreeWheel site
 * section template is read.
 */
package playback;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.internal.AuthRequest;
import it.mediaset.lab.player.kit.internal.SessionData;
import it.obvara.tg5.config.model.kit.PlayerConfig;

/**
 * Turns the player config, once it is available, into the request that plays one on-demand video:
 * its content id and stream address, started at once with the player's controls. Its ad targeting
 * is the kit's AdTargeting (SessionData) with no campaigns or segments and the FreeWheel site
 * section of the config's template (a null template becomes "", as in the live mapper).
 */
public final class PlayerKitConfigMapper implements Function<PlayerConfig, ProgramPlayRequest> {
    public final PlaybackManager playbackManager;
    public final String streamUrl;
    public final String contentId;

    public PlayerKitConfigMapper(PlaybackManager playbackManager, String streamUrl, String contentId) {
        this.playbackManager = playbackManager;
        this.streamUrl = streamUrl;
        this.contentId = contentId;
    }

    @Override
    public final ProgramPlayRequest apply(PlayerConfig config) {
        ProgramPlayRequest.ProgramPlayRequestBuilder builder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        builder.contentId = contentId;
        // The content id doubles as the program id, so both carry the same value.
        builder.programId = contentId;
        builder.streamUrl = streamUrl;
        builder.autoPlay = Boolean.TRUE;
        builder.showControls = Boolean.TRUE;
        String siteSection = config.freewheelSiteSectionIdTemplate;
        // Example: a config without a template yields an AuthRequest of "", null and null, so the
        // site section is an empty string rather than null.
        builder.adTargeting = new SessionData(null, null, null, new AuthRequest(siteSection != null ? siteSection : "", null, null));
        // The cast narrows build's result, so a builder that returns another type fails here with
        // ClassCastException.
        return (ProgramPlayRequest) builder.build();
    }
}
