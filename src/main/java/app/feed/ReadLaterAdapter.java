/*
 * RecyclerView adapter for a list of saved ContentInfo cards, each inflated from box_readlater
 * into a ReadLaterViewHolder. Binding sets the card text and image, and content flagged enabled
 * also gets a seen mark and a continue label. Tapping a card whose url is non-empty first reports
 * not-yet-enabled content as read when a user is logged in. It then opens a video deep link built
 * from the content's url, title and label. The holder also offers highlight and clearBackground to
 * ReadLaterCardCallback callers.
 */
package app.feed;

import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ReadLaterCallback;
import context.AppContextHolder;
import login.LoginFlow;
import app.readlater.ReadLaterAdapterCallback;
import app.readlater.ReadLaterCardCallback;
import app.readlater.ReadLaterListener;
import app.readstatus.MarkReadTask;
import readstatus.ReadStatusManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import model.ContentInfo;

import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.service.readlater.ReadLaterService;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ReadLaterAdapter extends RecyclerView.Adapter implements ReadLaterAdapterCallback {
    public final ReadLaterListener listener;
    /**
     * The list must not be null, because getItemCount reads its size directly.
     */
    public final List<ContentInfo> items;
    public ImageView circleView;
    public CustomFontTextView continueText;
    public ContentInfo item;

    public ReadLaterAdapter(ArrayList<ContentInfo> items, ReadLaterListener listener) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadLaterViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.box_readlater, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentInfo content = this.items.get(position);

        ReadLaterViewHolder viewHolder = (ReadLaterViewHolder) holder;
        // The holder keeps the bound content so its click handler knows which content was tapped.
        viewHolder.item = content;
        // Enabled content gets the seen mark and the continue label.
        if(content.enabled) {
            viewHolder.showContinue();
        } else {
            // A recycled card drops the seen mark and label (none in box_readlater) of its
            // earlier content.
            viewHolder.circleView.setImageDrawable(null);
            viewHolder.continueText.setText(null);
        }

        String text = content.subtitle;
        viewHolder.contentText.setText(text);

        // In this model the image URL is read from content.title and the card text from subtitle.
        // Picasso throws IllegalArgumentException on an empty URL before the placeholder is set,
        // and the image view then stays as it was.
        try {
                String imageUrl = content.title;
                // Picasso fades the image in by default.
                RequestCreator imageRequest = Picasso.get().load(imageUrl);
                imageRequest.placeholder(2131231435);

                imageRequest.into(viewHolder.image, null);
            } catch (IllegalArgumentException ignored) {
            }

        if(content.enabled) {
            viewHolder.showContinue();
        }
    }

    public final class ReadLaterViewHolder extends RecyclerView.ViewHolder implements ReadLaterCardCallback, View.OnClickListener {
        public final TextView contentText;
        public final ImageView image;
        public ContentInfo item;
        // This card's own seen mark and label (the adapter's fields held the last card created).
        public ImageView circleView;
        public CustomFontTextView continueText;

        public ReadLaterViewHolder(View itemView) {
            super(itemView);
            this.contentText = (TextView) itemView.findViewById(R.id.content_readlater);
            this.image = (ImageView) itemView.findViewById(R.id.img_readlater);
            ImageView fullImage = (ImageView) itemView.findViewById(R.id.fullImagePlayer);
            RelativeLayout box = itemView.findViewById(R.id.box_readlater);
            continueText = itemView.findViewById(R.id.continue_to);
            circleView = itemView.findViewById(R.id.circle_vedi);
            itemView.setOnClickListener(this);
        }

        /**
         * Sets the seen-mark drawable and the continue text, which is fetched through the app-wide
         * context held by AppContextHolder.
         */
        public void showContinue() {
            circleView.setImageResource(2131231289);
            continueText.setText(AppContextHolder.context.getString(R.string.continua));
        }

        /**
         * Tints the card light gray. The layout's root view must be a CardView, or the cast fails.
         */
        @Override
        public void highlight() {
            ((CardView) this.itemView).setCardBackgroundColor(Color.LTGRAY);
        }

        /**
         * Returns the tint set by highlight to transparent.
         */
        @Override
        public void clearBackground() {
            ((CardView) this.itemView).setCardBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * Nothing happens for an unbound holder or for content whose url is null or empty.
         */
        @Override
        public void onClick(View v) {
            ContentInfo item = this.item;
            if(item != null) {
                final ContentInfo contentInfo = item;
                String idVideo = item.url;
                if (idVideo != null && !idVideo.isEmpty()) {
                    // Only content not yet enabled is reported as read, and the deep link below
                    // opens in either case.
                    if (!contentInfo.enabled) {
                        ReadStatusManager manager = ReadStatusManager.getInstance();
                        final ContentInfo readItem = this.item;
                        // The callback acts on the content tapped. A holder rebound in the meantime
                        // keeps the state of its new content.
                        ReadLaterCallback callback = new ReadLaterCallback() {
                            @Override
                            public void onSuccess() {
                                ReadStatusManager statusManager = ReadStatusManager.getInstance();
                                ContentInfo readContent = readItem;
                                // MarkReadTask is queued only when the status manager already
                                // tracks this url in readItems. AsyncTask.execute runs it off the
                                // main thread on the serial executor.
                                AbstractMap readItems = statusManager.readItems;
                                if (readItems != null && readItems.containsKey(readContent.url)) {
                                    AsyncTask.execute(new MarkReadTask(statusManager, readContent));
                                }
                                if (ReadLaterViewHolder.this.item == readItem) {
                                    ReadLaterViewHolder.this.showContinue();
                                }
                                String.format(Locale.ITALIAN, "( %s ) - inviato \"readed\"", ReadLaterViewHolder.this.item.url);
                            }

                            @Override
                            public void onError() {
                                String.format(Locale.ITALIAN, "( %s ) - errore nell'invio \"readed\"", ReadLaterViewHolder.this.item.url);
                            }
                        };
                        // the read status is only sent for a logged-in session
                        if (LoginFlow.getInstance().user != null) {
                            new ReadLaterService(callback).markAsRead(false, readItem);
                        }
                    }

                    // Query parameters are taken from the content: url becomes idVideo, title
                    // becomes coverVideo and label becomes shareVideoUrl. Null fields are left
                    // out, so url v1, title null and label s give idVideo=v1&shareVideoUrl=s, and
                    // Uri.Builder percent-encodes the values.
                    ContentInfo current = this.item;
                    String videoId = current.url;
                    String cover = current.title;
                    String shareUrl = current.label;
                    Uri.Builder builder = Uri.parse("tg5://app.tg5.it/video").buildUpon();
                    if (videoId != null) {
                        builder.appendQueryParameter("idVideo", videoId);
                    }
                    if (cover != null) {
                        builder.appendQueryParameter("coverVideo", cover);
                    }
                    if (shareUrl != null) {
                        builder.appendQueryParameter("shareVideoUrl", shareUrl);
                    }
                    DeepLinkHandler.openUri(builder.build(), false, DeepLinkHandler.appContext);
                }
            }
        }
    }
}
