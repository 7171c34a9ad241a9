/*
 * Fills rows of a live-channel list: each row shows the channel's program title, its start and end
 * times as HH:mm, a bar of how much of the program has elapsed, a highlight for the current
 * channel, and a 100 dp square thumbnail. A tap hands the channel at the row's bound position to
 * the ItemSelectListener. channels is read without a null check in getItemCount and
 * onBindViewHolder, so it must be assigned before the RecyclerView lays out.
 */
package app.player.controls;

import it.mediaset.lab.player.kit.internal.skin.PlayerSkinUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.mediaset.lab.player.kit.ChannelInfo;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.tg5.android.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LiveChannelAdapter extends RecyclerView.Adapter {
    public List<ChannelInfo> channels;
    public ItemSelectListener<ChannelInfo> listener;

    public final class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RelativeLayout channelContainer;
        public final ProgressBar progressBar;
        public final ImageView thumbnailView;
        public final TextView timeView;
        public final TextView titleView;

        public ChannelViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.timeView = (TextView) view.findViewById(R.id.start_end_time);
            this.thumbnailView = (ImageView) view.findViewById(R.id.channelImage);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_time);
            this.channelContainer = (RelativeLayout) view.findViewById(R.id.channelContainer);
            view.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ItemSelectListener<ChannelInfo> itemSelectListener = LiveChannelAdapter.this.listener;
            if (itemSelectListener != null) {
                int bindingAdapterPosition = getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no bound position,
                // as during layout changes; such taps are dropped.
                if (bindingAdapterPosition != -1) {
                    List<ChannelInfo> channels = LiveChannelAdapter.this.channels;
                    // An empty or null list passes null to the listener instead of indexing into
                    // it.
                    itemSelectListener.accept((channels == null || channels.isEmpty()) ? null : (ChannelInfo) channels.get(bindingAdapterPosition));
                }
            }
        }
    }

    public LiveChannelAdapter(ItemSelectListener<ChannelInfo> itemSelectListener) {
        this.listener = itemSelectListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChannelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_live_content_view, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        Context context = channelViewHolder.itemView.getContext();
        ProgressBar progressBar = channelViewHolder.progressBar;
        Drawable progressDrawable = progressBar.getProgressDrawable();
        ChannelInfo channelInfo = LiveChannelAdapter.this.channels.get(i);
        String programTitle = channelInfo.programTitle();
        channelViewHolder.titleView.setText(programTitle);
        // Both times are needed; without either, the time label and the bar are left untouched.
        if (channelInfo.startTime() != null && channelInfo.endTime() != null) {
            Date date = new Date();
            Calendar instance = Calendar.getInstance();
            Date date2 = new Date();
            date2.setTime(channelInfo.startTime());
            Date date3 = new Date();
            date3.setTime(channelInfo.endTime());
            // Percent elapsed; stays 100 once now is at or past the end.
            double d = 100.0d;
            if (date.getTime() < date3.getTime()) {
                double time = date3.getTime() - date2.getTime();
                long time2 = date3.getTime();
                long time3 = date.getTime();
                // time is a double, so the division is floating point. Example: start 10:00, end
                // 11:00, now 10:15 gives time 3,600,000 ms, remaining 2,700,000 ms, and d = 100 −
                // 75 = 25. Before the start, remaining exceeds time and d goes below zero.
                d = 100.0d - ((time2 - time3) / time) * 100.0d;
            }
            instance.setTimeInMillis(channelInfo.startTime());
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE in the default time zone;
            // "%02d" pads each part, so 9:05 becomes "09:05".
            Object[] objArr = {String.format(Locale.ITALIAN, "%02d", new Object[]{Integer.valueOf(instance.get(11))}) + ":" + String.format(Locale.ITALIAN, "%02d", new Object[]{Integer.valueOf(instance.get(12))}), null};
            instance.setTimeInMillis(channelInfo.endTime());
            objArr[1] = String.format(Locale.ITALIAN, "%02d", new Object[]{Integer.valueOf(instance.get(11))}) + ":" + String.format(Locale.ITALIAN, "%02d", new Object[]{Integer.valueOf(instance.get(12))});
            // The time_live_channel string takes the start and end labels as its two format
            // arguments.
            String format = String.format(context.getResources().getString(R.string.time_live_channel), objArr);
            channelViewHolder.timeView.setText(format);
            progressBar.setMax(100);
            // ceil rounds any partial percent up, so 24.1 shows as 25.
            progressBar.setProgress((int) Math.ceil(d));
            // -1 is opaque white as a color int; SRC_IN tints the bar's drawable with it.
            progressDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(progressDrawable);
        }
        // The current row gets full opacity, the dark background and a bar tint that overrides the
        // white one set above.
        if (ConsentUtils.isTrue(channelInfo.isCurrent())) {
            channelViewHolder.channelContainer.setBackgroundColor(Color.parseColor("#27303a"));
            channelViewHolder.channelContainer.setAlpha(1.0f);
            progressDrawable.setColorFilter(Color.parseColor("#B781EB"), PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(progressDrawable);
        } else {
            channelViewHolder.channelContainer.setAlpha(0.75f);
            // -16777216 is opaque black; other rows are dimmed to 75% opacity.
            channelViewHolder.channelContainer.setBackgroundColor(-16777216);
        }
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
            // Both sides are 100 dp in pixels; override fixes the decode size and centerCrop fills
            // that square.
            int height = PlayerSkinUtils.dpToPx(context, 100.0f);
            int width = PlayerSkinUtils.dpToPx(context, 100.0f);
            com.bumptech.glide.Glide.with(context).asBitmap().load(channelInfo.thumbnailUrl())
                    .apply(new com.bumptech.glide.request.RequestOptions().override(width, height).centerCrop())
                    .into(channelViewHolder.thumbnailView);
        }
    }
}
