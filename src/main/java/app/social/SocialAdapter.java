/*
 * Feeds a grid with SocialItem entries, each shown as a label and an icon from the
 * item_gridview_social layout. The list given to the constructor is both the ArrayAdapter's
 * backing list and the items field. Count, view lookup and clear therefore all act on that one
 * list. Recycled rows keep a ViewHolder in their tag.
 */
package app.social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Public Class-For GridView
 */
final public class SocialAdapter extends ArrayAdapter<SocialItem> {

    public final LayoutInflater inflater;
    /**
     * Must be non-null whenever getCount or getView runs; the constructor sets it to the list
     * passed in.
     */
    public       List<SocialItem> items = null;

    @Override public boolean areAllItemsEnabled() {
        return true;
    }

    @Override public boolean isEnabled(final int position) {
        return true;
    }

    @Override public int getCount() {
        return this.items.size();
    }

    public SocialAdapter(final Context context, final ArrayList<SocialItem> itemsList) {
        super(context, R.layout.item_gridview_social, itemsList);
        this.items = itemsList;
        inflater = LayoutInflater.from(context);
        context.getPackageManager();
    }

    /**
     * Empties the shared list, then notifies the view so the grid redraws with no rows.
     */
    @Override public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * A null item is shown with an empty label and no icon. When the item has no icon, the image
     * view is left as it is.
     */
    @Override public View getView(int pos, View convertView, ViewGroup parent) {
        SocialItem data = items.get(pos);
        Drawable icon = null;
        String label = "";

        if (data != null) {
            icon = data.icon;
            label = data.label;
        }

        ViewHolder holder;

        // New rows are inflated without being attached to the parent, which is what adapter views
        // require.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_social, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView = convertView.findViewById(R.id.textViewSocialName);
        holder.iconView = convertView.findViewById(R.id.imageIconSocial);
        holder.nameView.setText(label);
        if (icon != null) {
            holder.iconView.setImageDrawable(icon);
        }

        return convertView;
    }

    public static final class ViewHolder {
        public TextView  nameView;
        public ImageView iconView;
    }

}
