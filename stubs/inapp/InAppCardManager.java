package inapp;

import android.app.Activity;
import android.content.Intent;

import assets.CardAssetManager;
import callback.CardCallback;
import card.CardConfig;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook in-app notifications SDK's card presenter (not served; see
 * com.facebook.notifications.NotificationsManager), under the names the push service uses: cards
 * are not drawn, so no card screen is ever built.
 */
public final class InAppCardManager {
    public static final CardConfig config = new CardConfig();
    /** Where card assets would be loaded from; the stand-in loads none. */
    public static final Object assetSource = new Object();

    private InAppCardManager() {
    }

    /** The intent of the screen showing the card: none, since cards are not drawn. */
    public static Intent buildCardIntent(Activity activity, JSONObject payload, JSONObject card,
            CardAssetManager assets, CardCallback callback) {
        return null;
    }
}
