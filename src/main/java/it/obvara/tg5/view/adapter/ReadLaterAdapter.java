package it.obvara.tg5.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.readlater.ReadLaterEvent;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.manager.ReadLaterManager;
import it.obvara.tg5.service.readlater.ReadLaterActionListener;
import it.obvara.tg5.view.swipe.DragListener;
import it.obvara.tg5.view.swipe.ItemHelperAdapter;
import it.obvara.tg5.view.swipe.ItemHelperViewHolder;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;
import it.mediaset.rtisdk.RTISdk;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Read-later list with drag reordering and swipe-to-dismiss, plus undo of the last removal.
 */
public class ReadLaterAdapter extends RecyclerView.Adapter<ReadLaterAdapter.ViewHolder> implements ItemHelperAdapter {

    private static final String TAG = "ReadLaterAdapter";
    private DragListener mListener;

    private static final String VIDEO = "video";
    private static final String ARTICOLO = "articolo";
    private static final String INFOGRAFICA = "infografica";
    private static final String FOTO = "fotogallery";
    private static final String CLIP = "clip";

    /**
     * Only the single most recent dismissal is kept, and a second swipe overwrites it.
     */
    private ReadLaterEvent lastRemovedItem;
    private int lastRemovedPosition;

    private List<ReadLaterEvent> mList;

    public ReadLaterAdapter(Context ctx, List<ReadLaterEvent> boxes, DragListener lt) {
        mListener = lt;
        mList = boxes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.box_readlater, parent, false);
        return new ViewHolder(vw);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReadLaterEvent box = mList.get(position);
        holder.bindingCard(box);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because it is used without a check.
        return mList.size();
    }

    /**
     * Called when an item has been moved, due to a drag-and-drop operation.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     * @see RecyclerView.ViewHolder#getLayoutPosition()
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The positions are swapped one step at a time as the drag progresses. Any order change
        // must be reported with notifyItemMoved to keep the view in sync.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Called when an item has been dismissed by a swipe.
     * <p>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)}
     * after adjusting the underlying data to reflect this removal. @param position The position of the item dismissed.
     */
    @Override
    public void onItemDismiss(int position) {
        // The item is saved before removal so that restoreRemovedItem can reinsert it.
        lastRemovedItem = mList.get(position);
        lastRemovedPosition = position;
        mList.remove(position);
        notifyItemRemoved(position);
        // The listener receives the removed item after the list is updated.
        mListener.onStartDrag(position, lastRemovedItem);
    }

    /**
     * Reinserts the last dismissed item at the given position, which must be within 0..size.
     * Calling it twice inserts the same item twice.
     */
    public void restoreRemovedItem(int position) {
        mList.add(position, lastRemovedItem);
        notifyItemInserted(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemHelperViewHolder, View.OnClickListener {
        private static final String TAG = "ViewHolder";
        private TextView content;
        private ImageView foto;
        private ImageView mPlayIcon = null;
        private ReadLaterEvent mBox = null;
        private RelativeLayout main;
        private ImageView circle;
        private CustomFontTextView continua;
        private Drawable mUnreadCircle;
        private CharSequence mUnreadContinua;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content_readlater);
            foto = (ImageView) itemView.findViewById(R.id.img_readlater);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.fullImagePlayer);
            main =  (RelativeLayout) itemView.findViewById(R.id.box_readlater);
            continua = (CustomFontTextView) itemView.findViewById(R.id.continue_to);
            circle = (ImageView) itemView.findViewById(R.id.circle_vedi);
            mUnreadCircle = circle.getDrawable();
            mUnreadContinua = continua.getText();
            itemView.setOnClickListener(this);
        }

        public void bindingCard(ReadLaterEvent box) {
            this.mBox = box;
            // bindingCard resets the read state and the play icon visibility, so a recycled
            // holder does not keep the seen icon or a hidden play icon from another item.
            if ( mBox.isReaded()) onRead();
            else { circle.setImageDrawable(mUnreadCircle); continua.setText(mUnreadContinua); }
            mPlayIcon.setVisibility(mBox.isClip() ? View.GONE : View.VISIBLE);
            content.setText(box.getTitle());
            setImg(foto, box.getImage());
            if (mBox.isReaded()) onRead();

        }

        private void setImg(ImageView img, String url) {
            try {
                Picasso.with(RTISdk.getContext())
                        .load(url).fit().placeholder(R.drawable.placeholder_video_small).into(img);

            } catch (IllegalArgumentException e) {
                final String TAG = "ViewHolder";
                Log.e(TAG, "Picasso error");
            }
        }

        /**
         * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
         * Implementations should update the item view to indicate it's active state.
         */
        @Override
        public void onItemSelected() {
            // The item view must be a CardView, or the cast fails.
            CardView c = (CardView) itemView;
            c.setCardBackgroundColor(Color.LTGRAY);
        }

        /**
         * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
         * state should be cleared.
         */
        @Override
        public void onItemClear() {
            CardView c = (CardView) itemView;
            c.setCardBackgroundColor(Color.TRANSPARENT);
        }


        @Override
        public void onClick(View v) {
            if ( mBox == null ){
                Log.e(TAG, "box is missing");
                return;
            }
            // Items without an id open nothing and are not marked read.
            if ( mBox.getId() == null || mBox.getId().isEmpty()){
                Log.e(TAG, "contentID is missing");
                return;
            }
            // Only unread items are reported. The local read flag and the icon are updated only
            // after the send succeeds.
            if ( ! mBox.isReaded() ) {
                ReadLaterManager.getInstance().sendAddAction(mBox, new ReadLaterActionListener() {

                    @Override
                    public void onSendCompleted() {
                        ReadLaterManager.getInstance().setContentReaded( mBox );
                        onRead();

                        Log.d(TAG, String.format(Locale.ITALIAN, "( %s ) - inviato \"readed\"", mBox.getId()));
                    }

                    @Override
                    public void onSendError() {
                        Log.d(TAG, String.format(Locale.ITALIAN, "( %s ) - errore nell'invio \"readed\"", mBox.getId()));
                    }

                }, true );
            }
            // Navigation happens immediately, without waiting for the read report.
            sendVideoPLayer(
                    mBox.getId(),
                    mBox.getDdgUrl(),
                    mBox.getImage()
            );
        }

        private void onRead() {
            circle.setImageResource(R.drawable.ic_video_seen);
            continua.setText(
                    RTISdk.getContext().getString(R.string.continua)
            );
        }

        private void sendVideoPLayer(String idVideo, String url, String coverVideo) {
            // The values are encoded, so a url containing & or ? stays one value.
            RTIApplinks.navigateTo("tg5://app.tg5.it/video?idVideo=" + Uri.encode(idVideo) + "&url=" + Uri.encode(url) + "&coverVideo=" + Uri.encode(coverVideo));
        }
    }
}
