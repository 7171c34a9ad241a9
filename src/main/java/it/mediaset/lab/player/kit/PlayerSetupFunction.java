/*
 * A Function that holds the arguments of a player setup. When the setup stream emits, it passes
 * them with that result to RTILabPlayerKit.createPlayerViewAsync.
 */
package it.mediaset.lab.player.kit;

import android.app.Activity;

import io.reactivex.functions.Function;
import setup.SetupResult;

public final class PlayerSetupFunction implements Function {

    public final boolean autoStart;
    public final String contentId;
    public final Activity activity;
    public final PlayerType request;
    public final RTILabPlayerKit playerKit;

    public PlayerSetupFunction(RTILabPlayerKit playerKit, Activity activity, boolean autoStart, String contentId, PlayerType request) {
        this.playerKit = playerKit;
        this.activity = activity;
        this.autoStart = autoStart;
        this.contentId = contentId;
        this.request = request;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a SetupResult.Ready; any other setup result fails the cast with
        // ClassCastException.
        return RTILabPlayerKit.createPlayerViewAsync(this.activity, (SetupResult.Ready) obj, this.playerKit, this.request, this.contentId, this.autoStart);
    }
}
