package holders;

import android.view.View;

import it.mediaset.lab.player.kit.DeepLinkHandler;

/**
 * Listener per il click su Tutti Speciali.
 */

public final class SpecialsClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Stateless. Every click opens the same fixed deep link to the specials section.
        DeepLinkHandler.openUrl("tg5://app.tg5.it/sezione?id=id.speciali", false);
    }
}
