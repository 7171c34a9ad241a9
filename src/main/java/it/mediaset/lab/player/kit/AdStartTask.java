package it.mediaset.lab.player.kit;

/**
 * BranchConsumer's step after a preplay ad request: it is {@link ModelEmitter}, which publishes
 * the FreeWheel debug request (the requested asset id, the ad server URL, the player profile and
 * the site section) on the player's event stream.
 */
public final class AdStartTask implements Runnable {
    private final ModelEmitter emitter;

    public AdStartTask(PlayerView player, String adId, String serverUrl, String profile, String siteSectionId) {
        this.emitter = new ModelEmitter(player, adId, serverUrl, profile, siteSectionId);
    }

    @Override
    public void run() {
        emitter.run();
    }
}
