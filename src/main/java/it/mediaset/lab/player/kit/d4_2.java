/*
 * Turns a click on the player's ad skin into an opened click-through address. It reads the ad
 * through a null-checked chain from the PlayerView's playbackController down to the linear ad's
 * click data, so any missing link ends the call quietly. Only when an address is found does it
 * report the click twice and then launch a view intent from the player's activity.
 */
package it.mediaset.lab.player.kit;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ads.AdBreakController;
import ads.model.Ad;

import io.reactivex.functions.Consumer;

/**
 * The first commit's short name of a kit consumer. Kind 0: a click on the ad skin while a
 * server-side (SSAI) ad plays: the current ad's click-through address is tracked ("ClickTracking"),
 * reported to the ad events ("onAdvertClicked") and opened, as ClickOrErrorConsumer does for a
 * click that carries its address.
 */
public final class d4_2 implements Consumer<Object> {
    public final PlayerView player;
    public final int kind;

    public d4_2(PlayerView player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void accept(Object click) {
        // Any link of this chain may be null; a missing one leaves url null and triggers the early
        // return below.
        ProxyConfig controller = player.playbackController;
        AdBreakController session = controller != null ? controller.adSession : null;
        Ad ad = session != null ? session.getCurrentAd() : null;
        String url = ad != null && ad.linear != null && ad.linear.clicks != null ? ad.linear.clicks.clickThrough : null;
        // Without a current ad or its click-through address the click does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reached only with a non-empty url, which also proves that controller and session are
        // non-null here. The tracking event and the advert-clicked event always fire before the
        // page opens.
        session.trackEvent("ClickTracking");
        controller.emitEvent("onAdvertClicked");
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app handles ACTION_VIEW for the address, startActivity throws
        // ActivityNotFoundException.
        player.activity.startActivity(webIntent);
    }
}
