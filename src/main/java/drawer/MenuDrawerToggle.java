/*
 * Links the toolbar's navigation button to a DrawerLayout. On each full open or close, it
 * invalidates the activity's options menu so the menu is rebuilt for the new drawer state.
 */
package drawer;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import io.reactivex.disposables.CompositeDisposable;

import it.mediaset.tg5.android.R;
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager;

/**
 * The toolbar's drawer toggle for the side menu. Opening or closing the menu redraws the
 * activity's options menu, so the toolbar actions follow the drawer.
 */
public final class MenuDrawerToggle extends ActionBarDrawerToggle {
    public final MenuManager menuManager;
    public final Activity activity;
    public final CompositeDisposable disposables;

    public MenuDrawerToggle(MenuManager menuManager, Activity activity, DrawerLayout drawerLayout,
                            Toolbar toolbar, CompositeDisposable disposables) {
        // The two string resources are the accessibility descriptions announced for the open
        // drawer and the closed drawer.
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.menuManager = menuManager;
        this.activity = activity;
        this.disposables = disposables;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The super call keeps the toggle's own icon and state updates, which run before the menu
        // is rebuilt.
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
    }
}
