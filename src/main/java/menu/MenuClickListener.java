/*
 * Single-method callback, so a lambda or method reference can implement it.
 */
package menu;

import app.json2.MenuItem2;

/**
 * Told of the side menu item that the user picks.
 */
public interface MenuClickListener {
    void itemClicked(MenuItem2 item);
}
