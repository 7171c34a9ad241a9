/*
 * A FrameLayout that inflates the drawer and the menu panel and wires their clicks. setMenuItems
 * stores the list and setLoggedIn reuses it. Both first set the user through setupMenuLoginLayout,
 * which decides adapter.loggedIn, and then refill the adapter with showMenu, which filters on that
 * flag. Item taps go through updateSelection and applySection to mark the tapped item's group in
 * the adapter, then close the drawer and notify the listener.
 */
package it.obvara.tg5.module.rtisdkconfig.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.json2.MenuItem2;
import app.menu.MenuAdapter;

import drawer.MenuDrawerToggle;

import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.tg5.android.R;

import java.util.List;

import menu.MenuClickListener;

/**
 * The side menu and the drawer that holds it. The screen's content goes into drawerLayout at index
 * 0; the menu panel shows a header, the login row, the "vedi dopo" row and the list of menu items,
 * filtered by the login state.
 */
public class MenuManager extends FrameLayout {
    public final DrawerLayout drawerLayout;
    public MenuDrawerToggle drawerToggle;
    public final MenuAdapter adapter;
    public final ImageView header;
    public final TextView loginRow;
    public final TextView vediDopoRow;
    /**
     * Optional: with none set, tapping an item still records the selection and closes the drawer.
     */
    public MenuClickListener mClickListener;
    /**
     * Null until setVediDopoAppLink is called; a tap on the row then only closes the drawer.
     */
    public String vediDopoAppLink;
    /**
     * The menu items last given, shown again by showMenu.
     */
    public List currentMenu;
    /**
     * The group of the selected item, highlighted in the list.
     */
    public String currentSection;
    public MenuItem2 selectedItem;
    /**
     * Set while a login layout change is still to be applied; the next session update clears it
     * instead of showing the menu again.
     */
    public boolean pendingLayout;
    /**
     * Set by setupMenuLoginLayout; the login row reads it when tapped to choose between the login
     * deep link and the profile deep link.
     */
    public RTILabUser user;

    public MenuManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout becomes this view's child and the findViewById calls
        // below can find its views; it must run before them.
        LayoutInflater.from(context).inflate(R.layout.menu_manager, this, true);
        drawerLayout = findViewById(R.id.drawer_layout);
        header = findViewById(R.id.menu_header);
        loginRow = findViewById(R.id.menu_login);
        vediDopoRow = findViewById(R.id.menu_vedi_dopo);
        adapter = new MenuAdapter(context);
        ListView list = findViewById(R.id.menu_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Separators are not items to open.
                if (adapter.getItemViewType(position) != 0) {
                    return;
                }
                MenuItem2 item = (MenuItem2) adapter.getItem(position);
                // The selection is updated before the drawer closes and the listener runs, so the
                // listener already sees selectedItem set.
                updateSelection(MenuManager.this, item);
                drawerLayout.closeDrawers();
                if (mClickListener != null) {
                    mClickListener.itemClicked(item);
                }
            }
        });
        loginRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                DeepLinkHandler.openUrl(user == null ? "tg5://app.tg5.it/login" : "tg5://app.tg5.it/profilomediaset", false);
            }
        });
        vediDopoRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                if (vediDopoAppLink != null) {
                    DeepLinkHandler.openUrl(vediDopoAppLink, false);
                }
            }
        });
        // Starts logged out, with the login prompt text and adapter.loggedIn false until a user is
        // given.
        setupMenuLoginLayout(null);
    }

    public void setVediDopoAppLink(String link) {
        this.vediDopoAppLink = link;
    }

    public void setBackgroundHeader(Drawable drawable) {
        header.setImageDrawable(drawable);
    }

    public void setmClickListener(MenuClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Shows the given items for the given user (null when logged out).
     */
    public void setMenuItems(List items, RTILabUser user) {
        // Kept so that setLoggedIn can refilter the same list after a login change.
        this.currentMenu = items;
        // Must come before showMenu, which filters on the adapter.loggedIn flag that this call
        // sets.
        setupMenuLoginLayout(user);
        showMenu(this, items);
    }

    public void setLoggedIn(boolean loggedIn, RTILabUser user) {
        setupMenuLoginLayout(loggedIn ? user : null);
        // Before any setMenuItems call, currentMenu is null and the list is just emptied.
        showMenu(this, currentMenu);
    }

    /**
     * The login row reads the user's name when logged in and invites to log in otherwise; the
     * list shows the items meant for that state.
     */
    public void setupMenuLoginLayout(RTILabUser user) {
        this.user = user;
        adapter.loggedIn = user != null;
        if (user == null) {
            loginRow.setText(R.string.menu_login);
        } else {
            String name = user.firstName();
            // A missing or empty first name falls back to the e-mail.
            loginRow.setText(name != null && !name.isEmpty() ? name : user.email());
        }
    }

    /**
     * Fills the list: an item with children is a separator followed by its children. Only the rows
     * whose acl allows the login state are listed: MenuAdapter leaves the others unbound.
     */
    public static void showMenu(MenuManager menuManager, List items) {
        MenuAdapter adapter = menuManager.adapter;
        // Both lists are cleared together so that separator positions keep matching item indices.
        adapter.items.clear();
        adapter.separatorPositions.clear();
        if (items != null) {
            for (Object object : items) {
                MenuItem2 item = (MenuItem2) object;
                if (item.children != null && !item.children.isEmpty()) {
                    // The parent's index is taken before it is added. Example, logged out, with
                    // items A (tutti) and B, whose children are C (tutti) and D (solo loggati): A
                    // is at 0, B is at 1 and recorded as a separator, C is at 2, and D is left
                    // out.
                    adapter.separatorPositions.add(adapter.items.size());
                    // The parent is listed whatever its acl, even when all its children are
                    // filtered out.
                    adapter.items.add(item);
                    for (MenuItem2 child : item.children) {
                        if (shownTo(child, adapter.loggedIn)) {
                            adapter.items.add(child);
                        }
                    }
                } else if (shownTo(item, adapter.loggedIn)) {
                    adapter.items.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The acl as MenuAdapter reads it: "tutti" for everyone, "solo loggati" signed in only, "solo
     * non loggati" signed out only.
     */
    static boolean shownTo(MenuItem2 item, boolean loggedIn) {
        // The literals are the receivers, so a null acl matches nothing and the item is hidden;
        // the comparison ignores case.
        return "tutti".equalsIgnoreCase(item.acl)
                || (loggedIn ? "solo loggati" : "solo non loggati").equalsIgnoreCase(item.acl);
    }

    public static void applySection(MenuManager menuManager, String section) {
        menuManager.currentSection = section;
        // A null section becomes the empty string, so the adapter always holds a non-null group.
        menuManager.adapter.selectedGroup = section != null ? section : "";
        menuManager.adapter.notifyDataSetChanged();
    }

    public static void updateSelection(MenuManager menuManager, MenuItem2 item) {
        menuManager.selectedItem = item;
        // A null item clears the highlighted group.
        applySection(menuManager, item != null ? item.index : null);
    }
}
