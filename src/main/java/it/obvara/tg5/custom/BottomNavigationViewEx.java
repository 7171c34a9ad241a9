/*
 * Adds position-based access over the menu's item ids: setCurrentItem turns a position into an id
 * and selects it, and getCurrentItem turns the selected id back into a position.
 */
package it.obvara.tg5.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation whose sections can also be selected by position.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects the item at the given position, as a tap on it would: the selection listener runs.
     */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /**
     * The position of the selected item, or -1 when none is selected.
     */
    public int getCurrentItem() {
        // A linear scan comparing each item's id with the selected id: with three items and the
        // third selected, it returns 2.
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }
}
