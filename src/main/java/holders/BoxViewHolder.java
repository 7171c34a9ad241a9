package holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import it.obvara.tg5.activity.MainActivity;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import ik.ContentDetails;
import ik.NewsItem;
import ik.RelatedItem;
import widgets.DetailDialogFragment;

/**
 * Base ViewHolder.
 */
public class BoxViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context of the item view, taken once. Subclasses use it to start activities and show
     * dialogs.
     */
    public final Context context;

    public BoxViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * Opens the player with the item's 1288x724 cover. Does nothing if the item or its content is
     * null.
     */
    public static void playVideo(NewsItem video) {
        //if we have a null item, do nothing
        if (video == null) return;
        //If content is null, do nothing
        if (video.content == null) return;

        ContentDetails cd = video.content;

        openVideoUrl(cd.getId(),
                cd.getDdgUrl(),
                video.image1288x724,
                video.webUrl);
    }

    /**
     * All four values are encoded into the link. Any exception from the deep link handler is
     * swallowed, so a bad link does nothing.
     */
    public static void openVideoUrl(String videoId, String videoUrl, String image, String sharedUrl) {
        try {
            DeepLinkHandler.openUrl("tg5://app.tg5.it/video?"
                    + "idVideo=" + Uri.encode(videoId)
                    + "&url=" + Uri.encode(videoUrl)
                    + "&coverVideo=" + Uri.encode(image)
                    + "&shareVideoUrl=" + Uri.encode(sharedUrl), false);
        } catch (Exception e) {

        }
    }

    /**
     * An IllegalArgumentException from the loader is swallowed and leaves the view as it was.
     */
    public static void loadImage(String image, ImageView view, int placeholder) {
        try {
            RequestCreator request = Picasso.get()
                    .load(image);
            request.placeholder(placeholder);
            request.into(view, null);
        } catch (IllegalArgumentException e) {

        }
    }


    /**
     * Same null guards as playVideo. Here the cover comes from the related item and the share URL
     * from its content.
     */
    public static void playRelatedVideo(RelatedItem video) {
        //if we have a null item, do nothing
        if (video == null) return;

        //if we have a related item with null content, do nothing
        if (video.getContent() == null) return;

        openVideoUrl(video.getContent().getId(),
                video.getContent().getDdgUrl(),
                video.getImage(),
                video.getContent().getWebUrl());
    }

    /**
     * Shows the video detail dialog.
     *
     * @param newsItem    The newsItem associated to the holder.
     * @param relatedItem if a related item was clicked.
     */
    public final void showDetailDialog(NewsItem newsItem, RelatedItem relatedItem) {

        // At least one item is needed. When both are given, only newsItem's content is checked.
        if ((newsItem == null) && (relatedItem == null)) {
            return;
        }

        if (newsItem != null) {
            if (newsItem.content == null) {
                return;
            }
        } else {
            if (relatedItem.getContent() == null) {
                return;
            }
        }

        DetailDialogFragment df = new DetailDialogFragment();
        // The holder's context must be an AppCompatActivity, or this cast throws.
        FragmentActivity activity = (AppCompatActivity) context;

        df.newsItem = newsItem;
        df.relatedItem = relatedItem;


        // If the activity's fragment manager throws IllegalStateException, the main activity's
        // static manager shows the dialog instead.
        try {
            df.show(activity.getSupportFragmentManager(), "");
        } catch (IllegalStateException ise) {
            df.show(MainActivity.fragmentManager, "");
        }

    }
}
