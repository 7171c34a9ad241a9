/*
 * An ArrayAdapter that binds each RowItem to a row view inflated from the layout resource given at
 * construction, setting its icon and title.
 */
package it.mediaset.archetype.videoplayer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.mediaset.archetype.videoplayer.R;
import it.mediaset.archetype.videoplayer.view.model.RowItem;

import java.util.List;

/**
 * Rows of the remote devices dialog: each row shows the device's icon and name in the given
 * layout.
 */
public class SecondScreenAdapter extends ArrayAdapter<RowItem> {
    /**
     * The layout getView inflates for new rows; it must contain the icon and title views that
     * getView looks up.
     */
    private final int resource;

    public SecondScreenAdapter(Context context, int resource, List<RowItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view it holds is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        RowItem item = getItem(position);
        ImageView icon = view.findViewById(R.id.rti_second_screen_item_icon);
        TextView title = view.findViewById(R.id.rti_second_screen_item_title);
        // An id of 0 or less clears the icon; without this, a recycled row would keep the previous
        // device's icon.
        if (item.getImageId() > 0) {
            icon.setImageResource(item.getImageId());
        } else {
            icon.setImageDrawable(null);
        }
        title.setText(item.getTitle());
        return view;
    }
}
