package it.mediaset.lab.player.kit;

/**
 * The start modes of a played item (PlaybackEventConsumer's {@code StartMode.RESTART}): the
 * playback modes of {@link MediaType}, the one playback-mode enum, under the name its callers use.
 */
public final class StartMode {
    public static final MediaType VOD = MediaType.VOD;
    public static final MediaType LIVE = MediaType.LIVE;
    public static final MediaType RESTART = MediaType.RESTART;

    private StartMode() {
    }
}
