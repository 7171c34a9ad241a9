package lifecycle;

import io.reactivex.functions.Action;

import it.mediaset.lab.login.kit.PlayerActionRunner;

/**
 * The load pipeline's end step under the name LiveSessionStarter imports: it is
 * {@link PlayerActionRunner} of the same kind (kind 1 clears the player view's error state once the
 * load terminates, as PlayerView's local load does).
 */
public final class PingScheduler implements Action {
    private final PlayerActionRunner step;

    public PingScheduler(int kind, Object target) {
        this.step = new PlayerActionRunner(kind, target);
    }

    @Override
    public final void run() {
        step.run();
    }
}
