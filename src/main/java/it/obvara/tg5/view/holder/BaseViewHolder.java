/*
 * Shared base for the list's view holders. It takes the item view's context once, at construction.
 * It gives subclasses three actions built on that context: opening the bottom-sheet menu for a Box
 * or Related item, jumping to the video player through an app link, and loading an image with
 * Picasso. The menu and player actions check their input first and return early, sometimes with a
 * log, when the item or its content is missing.
 */
package it.obvara.tg5.view.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.custom.BottomSheetMenu;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final static String TAG = "BaseViewHolder";

    /**
     * Comes from the item view, so it is whatever context inflated the row; openBottomSheetDialog
     * requires it to be an AppCompatActivity.
     */
    protected Context mContext;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * The box takes precedence. When box is non-null, only its content is checked and mRelated is
     * ignored for the check. When box is null, mRelated must be non-null and carry content. Both
     * arguments are still handed to the menu exactly as given.
     */
    public void openBottomSheetDialog(Box box, Related mRelated) {
        boolean err = false;

        if (box == null && mRelated == null) {
            err = true;
        } else {
            if (box != null) {
                if (box.getContent() == null) err = true;
            } else {
                if (mRelated.getContent() == null) err = true;
            }
        }

        if (err) return;

        // Both setData and setRelated run before show, so the menu has its data when it is
        // displayed.
        BottomSheetMenu dialogFragment = BottomSheetMenu.getInstance();
        AppCompatActivity c = (AppCompatActivity) mContext;
        dialogFragment.setData(box);
        dialogFragment.setRelated(mRelated);

        try {
            dialogFragment.show(c.getSupportFragmentManager(), "");
        } catch (IllegalStateException ise) {
            Log.e(TAG, "State Loss on fragment");
            dialogFragment.show(MainActivity.fragmentManager, "");
        }
    }

    public void goToVideoPlayer(Box box) {

        if (null == box) {
            Log.w(TAG, "box is missing");
            return;
        }

        if (box.getContent() == null) {
            Log.w(TAG, "Content is missing");
            return;
        }

        // The Box overload uses its 1288x724 image as the video cover; the Related overload below
        // uses that item's single image.
        sendVideoPLayer(box.getContent().getId(), box.getContent().getDdgUrl(), box.getImage_1288x724());
    }

    public void goToVideoPlayer(Related box) {

        if (null == box) {
            Log.w(TAG, "box is missing");
            return;
        }

        if (box.getContent() == null) {
            Log.w(TAG, "Content is missing");
            return;
        }

        sendVideoPLayer(box.getContent().getId(), box.getContent().getDdgUrl(), box.getImage());
    }

    /**
     * Builds one app-link URL carrying idVideo, url and coverVideo query parameters. It then hands
     * that URL to RTIApplinks for routing.
     */
    private void sendVideoPLayer(String id, String ddgUrl, String image) {
        // Values are encoded, so an id, url or image containing '&' or '?' stays one value.
        RTIApplinks.navigateTo("tg5://app.news.example/video" + "?idVideo=" + Uri.encode(id) + "&url=" + Uri.encode(ddgUrl) + "&coverVideo=" + Uri.encode(image));
    }

    /**
     * Picasso throws IllegalArgumentException for an empty path. The catch only logs, so an empty
     * URL leaves the ImageView without the placeholder or a new image.
     */
    public void setImageByPicasso(String url, ImageView imageView, int placeholder) {
        try {
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(placeholder)
                    .into(imageView);

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Path must not be empty.");
        }
    }
}
