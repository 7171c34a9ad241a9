/*
 * Builds an alert dialog titled with whichever item is set and listing two actions, play and
 * share. The click handler maps the chosen index either to playback through BoxViewHolder or to a
 * chooser that sends the item's web address as plain text. Both public item fields must be set
 * before the dialog is shown. They are saved into the instance state under fixed keys and read
 * back in onCreate, which runs before onCreateDialog needs the title.
 */
package widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import holders.BoxViewHolder;
import ik.NewsItem;
import ik.RelatedItem;
import it.mediaset.tg5.android.R;

/**
 * The detail dialog of a box or of a related item: its title, with "watch" and "share".
 * BoxViewHolder.showDetailDialog sets one of the two items (newsItem wins when both are set) and
 * checks that its content is not null.
 */
public class DetailDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public NewsItem newsItem;

    public RelatedItem relatedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog made again (after a rotation) takes back the item it showed.
        if (savedInstanceState != null) {
            // The keys must match the ones written in onSaveInstanceState; a field saved as null
            // comes back as null, so the newsItem-first checks below still pick the same item.
            newsItem = (NewsItem) savedInstanceState.getSerializable("newsItem");
            relatedItem = (RelatedItem) savedInstanceState.getSerializable("relatedItem");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("newsItem", newsItem);
        outState.putSerializable("relatedItem", relatedItem);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With neither item set, the dialog is built with a null title.
        String title = newsItem != null ? newsItem.title : relatedItem != null ? relatedItem.getTitle() : null;
        // The order of this array fixes the indices that onClick tests, so reordering it swaps
        // what each row does.
        String[] actions = {getString(R.string.detail_play), getString(R.string.share_title)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(actions, this)
                .create();
    }

    /**
     * 0 plays the item, 1 opens the share sheet with its web address.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every index other than 0 takes the share branch.
        if (which == 0) {
            if (newsItem != null) {
                BoxViewHolder.playVideo(newsItem);
            } else {
                // Reached whenever newsItem is null, so the related item is played.
                BoxViewHolder.playRelatedVideo(relatedItem);
            }
        } else {
            String url = shareUrl();
            // With no address found, the share click starts nothing.
            if (url == null) {
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, url);
            // The chooser lets the user pick the receiving app and reuses the share title as its
            // heading.
            startActivity(Intent.createChooser(send, getString(R.string.share_title)));
        }
    }

    /**
     * The item's web address: the box's own, else its content's.
     */
    String shareUrl() {
        // Example: a newsItem with webUrl null and content set returns content.getWebUrl(); a
        // relatedItem whose content is null returns null.
        if (newsItem != null) {
            if (newsItem.webUrl != null) {
                return newsItem.webUrl;
            }
            return newsItem.content != null ? newsItem.content.getWebUrl() : null;
        }
        if (relatedItem != null && relatedItem.getContent() != null) {
            return relatedItem.getContent().getWebUrl();
        }
        return null;
    }
}
