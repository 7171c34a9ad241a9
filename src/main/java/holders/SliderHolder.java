/*
 * Sets up a horizontal slider whose SliderAdapter is reachable through the public adapter field.
 * For the rubriche variant it also shows an extra header carrying the section's title and text. In
 * every variant the see-all action opens the rubriche section.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.mediaset.tg5.android.R;
import ik.SpaceItem;
import widgets.SliderAdapter;

/**
 * Slider holder.
 */

public final class SliderHolder extends BoxViewHolder {

    public final SliderAdapter adapter;

    public SliderHolder(View view, SpaceItem section, boolean isRubriche) {
        super(view);
        ImageView icon = (ImageView)view.findViewById(R.id.icon);
        TextView titleView = (TextView)view.findViewById(R.id.titleSpaceBox);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerBoxes);
        LinearLayout action = (LinearLayout) view.findViewById(R.id.action_veditutti);

        LinearLayoutManager lm = new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);

        adapter = new SliderAdapter(isRubriche);
        recyclerView.setAdapter(adapter);

        // Stops the slider from taking part in nested scrolling with the list that contains it.
        recyclerView.setNestedScrollingEnabled(false);
        if (isRubriche) {
            View headerBoxRubriche = view.findViewById(R.id.header_box_rubriche);
            headerBoxRubriche.setVisibility(View.VISIBLE);
            TextView titleViewRubriche = (TextView)view.findViewById(R.id.titleSpaceBoxRubriche);
            TextView seeAllViewRuibriche = (TextView)view.findViewById(R.id.seeAllSpaceBoxRubriche);
            // section is read only inside this branch, so a non-rubriche slider never dereferences
            // it.
            titleViewRubriche.setText(section.title);
            seeAllViewRuibriche.setText(section.text);
        }
        // Set for both variants, so even a non-rubriche slider links to the rubriche section.
        action.setOnClickListener(new RubricheClickListener());
    }
}
