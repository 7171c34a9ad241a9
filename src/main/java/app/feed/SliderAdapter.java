/*
 * ListView-style adapter in which each row is a titled section holding its own horizontal
 * RecyclerView of boxes. getView reuses a row's SliderViewHolder through the view tag. It then
 * copies the section's title, text and boxes into the holder and refreshes the inner
 * widgets.SliderAdapter. The sections list is assigned from outside, and the adapter reports no
 * rows until then.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ik.SpaceItem;

import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;

import java.util.List;

public final class SliderAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The only constructor sets this to true, so every row shows the header views.
     */
    public final boolean withHeader;
    public List<SpaceItem> sections;

    public SliderAdapter(Context context) {
        this.context = context;
        this.withHeader = true;
    }

    @Override
    public int getCount() {
        return this.sections == null ? 0 : this.sections.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must read
     * sections directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SliderViewHolder viewHolder;

        // A new row stores its holder as the view tag, and a recycled row fetches it back without
        // repeating the findViewById lookups.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.box_slider, parent, false);
            viewHolder = new SliderViewHolder(view, withHeader);
            view.setTag(viewHolder);

            convertView = view;
        } else {
            viewHolder = (SliderViewHolder) convertView.getTag();
        }

        // A null section leaves a recycled row showing its previous section.
        if(this.sections.get(position) != null) {
            String title = this.sections.get(position).title;
            viewHolder.title.setText(title);

            String subtitle = this.sections.get(position).text;
            viewHolder.seeAllText.setText(subtitle);

            List items = this.sections.get(position).boxes;
            // The inner adapter's items are replaced by reference and then redrawn. Scrolling back
            // to 0 keeps a recycled row from carrying over the old section's horizontal offset.
            viewHolder.adapter.items = items;

            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.recycler.scrollToPosition(0);
        }

        return convertView;
    }

    public final class SliderViewHolder {
        public TextView title;
        public final RecyclerView recycler;
        public final widgets.SliderAdapter adapter;
        public TextView seeAllText;

        /**
         * title first points at titleSpaceBox and is re-pointed to the header title when
         * headerVisible. seeAllText is assigned only in that case, and getView relies on it being
         * set.
         */
        public SliderViewHolder(View itemView, boolean headerVisible) {
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            this.title = (TextView) itemView.findViewById(R.id.titleSpaceBox);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.recyclerBoxes);
            LinearLayout action = (LinearLayout) itemView.findViewById(R.id.action_veditutti);

            this.recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            this.adapter = new widgets.SliderAdapter(headerVisible);
            this.recycler.setAdapter(this.adapter);
            // The horizontal list does not dispatch nested scroll events to its parent.
            this.recycler.setNestedScrollingEnabled(false);

            if (headerVisible) {
                itemView.findViewById(R.id.header_box_rubriche).setVisibility(View.VISIBLE);
                this.title = (TextView) itemView.findViewById(R.id.titleSpaceBoxRubriche);
                this.seeAllText = (TextView) itemView.findViewById(R.id.seeAllSpaceBoxRubriche);
            }

            // The see-all action opens a fixed section deep link, whatever section the row shows.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DeepLinkHandler.openUrl("tg5://app.tg5.it/sezione?id=id.rubriche", false);
                }
            });
        }
    }
}
