/*
 * Adapts a list of Channel items into RecyclerView rows that show a title, a start–end time, the
 * share of the airing already elapsed and a thumbnail. setDataSource stores the caller's list and
 * refreshes every row, and onBindViewHolder reads that list at bind time. There, the start and end
 * millisecond values are turned both into an HH:mm label and into a 0–100 progress value measured
 * against the device clock. Row clicks go through ViewHolder to the listener, together with the
 * Channel at the clicked position. mData starts null, so setDataSource must run before the
 * RecyclerView asks for getItemCount.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import it.mediaset.lab.player.kit.R;
import it.mediaset.lab.player.kit.internal.feed.Channel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveContentAdapter extends RecyclerView.Adapter<LiveContentAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private OnItemRecyclerClickListener<Channel> mClickListener;
    /**
     * Keeps the caller's list itself; clearDataSource empties that same list object, so the caller
     * sees it emptied too.
     */
    private List<Channel> mData;
    private Context context;

    LiveContentAdapter(Context context, OnItemRecyclerClickListener<Channel> clickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        setClickListener(clickListener);
    }

    protected void setDataSource(List<Channel> list) {
        mData = list;
        notifyDataSetChanged();
    }

    protected void clearDataSource() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public LiveContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.player_live_content_view, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the elements of each row.
    @Override
    public void onBindViewHolder(LiveContentAdapter.ViewHolder holder, int position) {

        String title = mData.get(position).title();
        Date currentTime = new Date();
        Date startDate, endDate;
        Calendar calendar = Calendar.getInstance();


        startDate = new Date();
        startDate.setTime(Long.valueOf(mData.get(position).startTime()));

        endDate = new Date();
        endDate.setTime(Long.valueOf(mData.get(position).endTime()));

        // Progress is elapsed over total time, e.g. start 10:00, end 11:00, now 10:15: total
        // 3,600,000 ms, remaining 2,700,000 ms, so 100 - 75 = 25; once now reaches or passes end
        // it stays 100.
        double percentInt = 100;
        if (currentTime.getTime() < endDate.getTime()) {
            double total = endDate.getTime() - startDate.getTime();
            double current = endDate.getTime() - currentTime.getTime();
            percentInt = 100 - ((current / total) * 100);
        }
        calendar.setTimeInMillis(Long.valueOf(mData.get(position).startTime()));

        // Calendar.getInstance uses the device's default time zone, so the label shows local
        // wall-clock hours and minutes.
        int hr = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        calendar.setTimeInMillis(Long.valueOf(mData.get(position).endTime()));

        int hr2 = calendar.get(Calendar.HOUR_OF_DAY);
        int min2 = calendar.get(Calendar.MINUTE);

        // Zero-pads each part, so 9:05 becomes "09:05".
        String start_hourMinutes = String.format(Locale.ITALIAN, "%02d", hr) + ":" + String.format(Locale.ITALIAN, "%02d", min);
        String end_hourMinutes = String.format(Locale.ITALIAN, "%02d", hr2) + ":" + String.format(Locale.ITALIAN, "%02d", min2);


        // The start and end labels fill the resource's format arguments in that order.
        String textTime = String.format(context.getResources().getString(R.string.time_live_channel), start_hourMinutes, end_hourMinutes);
        holder.start_end_time.setText(textTime);

        String image = mData.get(position).thumbnailUrl();
        holder.title.setText(title);


        holder.progress_time.setMax(100);
        // Rounds up, so 24.3 percent shows as 25.
        holder.progress_time.setProgress((int) Math.ceil(percentInt));
        Drawable progressDrawable = holder.progress_time.getProgressDrawable();
        // The white filter is set on every bind because rows are recycled: a row last bound as the
        // current channel would otherwise keep the purple filter.
        progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        holder.progress_time.setProgressDrawable(progressDrawable);

        if (mData.get(position).currentChannel()) {
            // Both branches set the background for the same reason, so a recycled row never keeps
            // the highlight of its previous channel.
            holder.channelContainer.setBackgroundColor(Color.DKGRAY);
            progressDrawable.setColorFilter(Color.parseColor("#B781EB"), PorterDuff.Mode.SRC_IN);
            holder.progress_time.setProgressDrawable(progressDrawable);
        } else {
            holder.channelContainer.setBackgroundColor(Color.BLACK);
        }

        // Glide loads a 100 dp square bitmap and center-crops the thumbnail into it.
        int sizeHeight = PlayerSkinUtils.dpToPx(context, 100);
        int sizeWidth = PlayerSkinUtils.dpToPx(context, 100);
        Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(new RequestOptions()
                        .override(sizeWidth, sizeHeight)
                        .centerCrop())
                .into(holder.imageContainer);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView start_end_time;
        ImageView imageContainer;
        ProgressBar progress_time;
        RelativeLayout channelContainer;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            start_end_time = itemView.findViewById(R.id.start_end_time);
            imageContainer = itemView.findViewById(R.id.channelImage);
            progress_time = itemView.findViewById(R.id.progress_time);
            channelContainer = itemView.findViewById(R.id.channelContainer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION while the list is changing, and such clicks
            // are ignored.
            int position = getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) mClickListener.onItemClick(view, mData.get(position));
        }
    }

    Channel getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    private void setClickListener(OnItemRecyclerClickListener<Channel> itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
