package holders;

import android.view.View;

import it.mediaset.lab.player.kit.DeepLinkHandler;

/**
 * Listener click sul bottom della sezione rubriche
 */

public final class RubricheClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Stateless. Every click opens the same fixed deep link to the rubriche section.
        DeepLinkHandler.openUrl("tg5://app.tg5.it/sezione?id=id.rubriche", false);
    }
}
