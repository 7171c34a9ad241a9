/*
 * Backs a menu list: items holds MenuItem2 entries, positions listed in separatorPositions are
 * drawn as section headers, and all others are drawn as rows with an icon and a title. getView
 * inflates one of two layouts by view type and stores the found child views in a ViewHolder kept
 * as the view's tag, then reads the holder back when the list reuses that view. Whether a row gets
 * bound depends on loggedIn and the item's acl text, and selectedGroup decides what bindRow
 * receives. Callers fill items and separatorPositions and set the two flags before the list asks
 * for views.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.json2.MenuItem2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.TreeSet;

public final class MenuAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Raw list whose entries are all cast to MenuItem2 when read, so any other object added here
     * fails with ClassCastException once its position is drawn.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * A position in this set gets view type 1 (header); every other position gets type 0.
     */
    public final TreeSet<Integer> separatorPositions = new TreeSet<>();
    /**
     * Compared with an item's index while logged in, to choose which argument bindRow gets.
     */
    public String selectedGroup = "";
    /**
     * Picks which acl values make a row bindable in getView.
     */
    public boolean loggedIn = false;

    /**
     * Caches the views found in one inflated layout so reuse skips findViewById; the fields for
     * the other row type stay null.
     */
    public static final class ViewHolder {
        public TextView titleText;
        public TextView extraText;
        public ImageView iconView;
        public LinearLayout separatorLine;
        public TextView separatorText;
    }

    public static final class IconCallback implements Callback {
        @Override
        public void onSuccess() {
            // The icon is already visible: bindRow shows it again before each load.
        }

        @Override
        public void onError(Exception e) {
            // A failed load leaves the row with its title only.
        }
    }

    public MenuAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Loads the item's logo into the icon, sets the title from its label and leaves the extra text
     * hidden.
     */
    public final void bindRow(ViewHolder holder, int position, String selGroup) {
        String imgUrl = ((MenuItem2) this.items.get(position)).imgLogo;
        try {
            View view = holder.iconView;
            
            // A recycled row may still hold an icon hidden by an earlier failed load, so it is
            // shown again before the new load starts.
            boolean condition = view.getVisibility() == View.INVISIBLE;
            if (condition) {
                holder.iconView.setVisibility(View.VISIBLE);
            }

            Picasso.get().load(imgUrl).into(holder.iconView, new IconCallback());
        } catch (IllegalArgumentException e) {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.titleText.setText(((MenuItem2) this.items.get(position)).label);
        // Both branches hide extraText, so passing a group or null changes nothing shown.
        if (selGroup == null) {
            View view = holder.extraText;

            view.setVisibility(View.INVISIBLE);
        } else {
            View view = holder.extraText;

            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return (MenuItem2) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int position) {
        // Must stay below getViewTypeCount; the list hands back a recycled convertView only of the
        // same type, so the holder cast below matches the layout.
        return this.separatorPositions.contains(position) ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // With no view to reuse, the layout for this type is inflated and its child views cached
        // in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case 0:
                    convertView = this.inflater.inflate(R.layout.menu_item_row, null);
                    holder.titleText = (TextView) convertView.findViewById(R.id.rowText);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.rowIcon);
                    holder.extraText = (TextView) convertView.findViewById(R.id.rowIconExtra);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.menu_item_separator, null);
                    holder.separatorText = (TextView) convertView.findViewById(R.id.separatorText);
                    holder.separatorLine = (LinearLayout) convertView.findViewById(R.id.line_separetor);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArrayList items = this.items;
        switch (type) {
            case 0:
                // Logged out, only acl "solo non loggati" or "tutti" is bound; logged in, "solo
                // loggati" or "tutti", all ignoring case. Rows with any other acl keep whatever
                // the inflated or recycled view already shows.
                if (!loggedIn) {
                    if (((MenuItem2) items.get(position)).acl.equalsIgnoreCase("solo non loggati") || ((MenuItem2) this.items.get(position)).acl.equalsIgnoreCase("tutti")) {
                        bindRow(holder, position, null);
                    }
                } else if (((MenuItem2) items.get(position)).acl.equalsIgnoreCase("solo loggati") || ((MenuItem2) this.items.get(position)).acl.equalsIgnoreCase("tutti")) {
                    // For example selectedGroup "news" and an item index "news" pass the group to
                    // bindRow; any other index passes null.
                    if (this.selectedGroup.equals(((MenuItem2) this.items.get(position)).index)) {
                        bindRow(holder, position, this.selectedGroup);
                    } else {
                        bindRow(holder, position, null);
                    }
                }
                break;
            case 1:
                // The header at the top of the list never draws its divider line.
                if (position == 0) {
                    holder.separatorLine.setVisibility(View.GONE);
                } else if (position == 1
                        && ((MenuItem2) items.get(position)).itemId.equalsIgnoreCase("home_index")) {
                    // A header at position 1 whose item id is "home_index" (any case) also hides
                    // its line.
                    holder.separatorLine.setVisibility(View.GONE);
                } else {
                    // A recycled header may carry a line hidden at the top positions, so it is
                    // made visible again.
                    if (holder.separatorLine.getVisibility() == View.GONE) {

                        holder.separatorLine.setVisibility(View.VISIBLE);
                    }
                }
                // The label "NOLABEL" (any case) means a header without text; otherwise the label
                // is shown upper-cased, so "sport" becomes "SPORT".
                if ("NOLABEL".equalsIgnoreCase(((MenuItem2) items.get(position)).label)) {


                    holder.separatorText.setVisibility(View.GONE);
                } else {
                    // Restores text that an earlier NOLABEL binding of this recycled view hid.
                    if (holder.separatorText.getVisibility() == View.GONE) {


                        holder.separatorText.setVisibility(View.VISIBLE);
                    }
                    holder.separatorText.setText(((MenuItem2) items.get(position)).label.toUpperCase());
                }
                // Headers cannot be selected: the view is disabled and any click listener is
                // removed.
                convertView.setEnabled(false);
                convertView.setOnClickListener(null);
                break;
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so the list keeps a separate recycle
        // pool per layout.
        return 2;
    }
}
