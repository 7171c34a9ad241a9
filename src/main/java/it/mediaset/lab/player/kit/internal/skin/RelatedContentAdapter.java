/*
 * RecyclerView adapter listing related content, one row per DefaultRelatedContentItem, with title,
 * duration in minutes and a cover loaded by Glide. Rows are inflated from a layout, and each row's
 * ViewHolder forwards taps to the listener given at construction, passing the item at the tapped
 * position. The list is null until setDataSource runs, so getItemCount, clearDataSource and
 * binding all need setDataSource to be called first.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.mediaset.lab.player.kit.DefaultRelatedContentItem;
import it.mediaset.lab.player.kit.R;

import java.util.List;

public class RelatedContentAdapter extends RecyclerView.Adapter<RelatedContentAdapter.ViewHolder> {

    private List<DefaultRelatedContentItem> mData;
    private LayoutInflater mInflater;
    private OnItemRecyclerClickListener<DefaultRelatedContentItem> mClickListener;
    private Context context;

    // the click listener is passed into the constructor
    RelatedContentAdapter(Context context, OnItemRecyclerClickListener<DefaultRelatedContentItem> clickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        setClickListener(clickListener);
    }

    /**
     * The caller's list is kept by reference, not copied. clearDataSource therefore empties that
     * same list object for the caller as well.
     */
    protected void setDataSource(List<DefaultRelatedContentItem> relatedContentItems) {
        this.mData = relatedContentItems;
        notifyDataSetChanged();
    }

    protected void clearDataSource() {
        mData.clear();
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.player_related_content_view, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the viewholder in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = mData.get(position).title();
        // Integer division by 60 drops the remainder, so 150 shows as 2min and anything under 60
        // shows as 0min.
        String duration = (mData.get(position).duration().intValue() / 60) + "min";

        String coverUrl = mData.get(position).coverUrl();

        holder.title.setText(title);
        holder.duration.setText(duration);

        int coverVodMaxWidth = PlayerSkinUtils.dpToPx(context, 80);
        int coverVodMaxHeight = PlayerSkinUtils.dpToPx(context, 140);
        View cardView = holder.itemView;
        if (cardView != null && cardView.getContext() != null) {
            // The request is tied to the row view's context, so Glide manages the load with that
            // context's lifecycle. Binding a recycled row starts a new load into the same
            // ImageView.
            Glide.with(cardView.getContext())
                    .asBitmap()
                    .load(coverUrl)
                    .into(holder.imageContainer);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The position is not range-checked, so an out-of-range value throws from List.get.
     */
    DefaultRelatedContentItem getItem(int id) {
        return mData.get(id);
    }

    private void setClickListener(OnItemRecyclerClickListener<DefaultRelatedContentItem> clickListener) {
        this.mClickListener = clickListener;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView duration;
        ImageView imageContainer;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            duration = itemView.findViewById(R.id.duration);
            imageContainer = itemView.findViewById(R.id.vodContainer);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION while the layout is updating, and then the
            // click is ignored.
            int position = getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION)
                mClickListener.onItemClick(view, mData.get(position));
        }
    }
}
