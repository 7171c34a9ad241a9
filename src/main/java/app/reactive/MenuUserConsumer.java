/*
 * Receives each session state from MenuResponseListener's subscription and gives the menu items
 * parsed for that response, with the state's user, to the activity's MenuManager. The same list is
 * passed on every emission, and states that arrive while no manager exists are ignored.
 */
package app.reactive;

import io.reactivex.functions.Consumer;
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.ArrayList;
import java.util.List;

public final class MenuUserConsumer implements Consumer {
    public final List items;
    public final MenuResponseListener listener;

    public MenuUserConsumer(MenuResponseListener listener, ArrayList items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final void accept(Object arg) {
        SdkResult sessionState = (SdkResult) arg;
        MenuManager mm = listener.presenter.menuManager;
        if (mm != null) {
            RTILabUser user = sessionState.user();
            mm.setMenuItems(items, user);
        }
    }
}
