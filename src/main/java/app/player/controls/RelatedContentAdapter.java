/*
 * Binds related-content items into grid rows and hands a tapped item to the ItemSelectListener.
 * Binding clears the title, hides the duration and requests a thumbnail through Glide only while
 * the hosting Activity is alive. items is read unchecked in getItemCount, onBindViewHolder and
 * onClick, so it must be set before the RecyclerView lays out.
 */
package app.player.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.mediaset.lab.player.kit.DefaultRelatedContentItem;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.tg5.android.R;

import java.util.List;

public final class RelatedContentAdapter extends RecyclerView.Adapter {
    public List<DefaultRelatedContentItem> items;
    public ItemSelectListener<DefaultRelatedContentItem> listener;
    public int spanCount;

    public final class RelatedContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView durationView;
        public final ImageView thumbnailView;
        public final TextView titleView;

        public RelatedContentViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.durationView = (TextView) view.findViewById(R.id.duration);
            this.thumbnailView = (ImageView) view.findViewById(R.id.vodContainer);
            view.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ItemSelectListener<DefaultRelatedContentItem> itemSelectListener = RelatedContentAdapter.this.listener;
            // getAdapterPosition returns -1 (NO_POSITION) when the holder has no position, as
            // while it is being removed; such taps are dropped.
            if (itemSelectListener != null && getAdapterPosition() >= 0) {
                itemSelectListener.accept(RelatedContentAdapter.this.items.get(getAdapterPosition()));
            }
        }
    }

    /**
     * The listener may be null; taps are then ignored.
     */
    public RelatedContentAdapter(ItemSelectListener<DefaultRelatedContentItem> itemSelectListener) {
        this.spanCount = 4;
        this.listener = itemSelectListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RelatedContentViewHolder relatedContentViewHolder = (RelatedContentViewHolder) viewHolder;
        View view = relatedContentViewHolder.itemView;
        // getClass on the item throws NullPointerException if the entry is null, so every entry
        // must be non-null.
        this.items.get(i).getClass();
        relatedContentViewHolder.titleView.setText((CharSequence) null);
        this.items.get(i).getClass();
        if (this.spanCount == 3) {
            this.items.get(i).getClass();
            throw null;
        }
        // 4 is View.INVISIBLE, which hides the duration yet keeps its space in the layout.
        relatedContentViewHolder.durationView.setVisibility(4);
        Context context = view.getContext();
        List<String> vodAppPackages = SdkConstants.vodAppPackages;
        // Images are only loaded while the hosting activity is still alive
        boolean canLoadImage = false;
        // Glide.with rejects a destroyed Activity, so a destroyed or finishing host skips the
        // thumbnail; any other non-null context loads it.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    canLoadImage = true;
                }
            } else {
                canLoadImage = true;
            }
        }
        if (canLoadImage) {
            Context context2 = view.getContext();
            // Loading into the row's own image view lets Glide replace any earlier request made on
            // that recycled holder.
            com.bumptech.glide.Glide.with(context2).asBitmap().load((String) null)
                    .into(relatedContentViewHolder.thumbnailView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RelatedContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_related_content_view, viewGroup, false));
    }
}
