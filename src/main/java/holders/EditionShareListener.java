/*
 * Click listener that opens the detail dialog for one news item through its LastEditionHolder. A
 * null item makes showDetailDialog return without showing anything.
 */
package holders;

import android.view.View;

import ik.NewsItem;

/**
 * Listeners share.
 */

public final class EditionShareListener implements View.OnClickListener {

    public final LastEditionHolder holder;

    public final NewsItem item;

    public EditionShareListener(LastEditionHolder holder, NewsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.showDetailDialog(item, null);
    }
}
