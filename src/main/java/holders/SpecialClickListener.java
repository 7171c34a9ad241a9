/*
 * Click listener that opens the detail dialog for one special's news item through its
 * SpecialHolder. A null item makes the dialog call return early.
 */
package holders;

import android.view.View;

import ik.NewsItem;

/**
 * Listener click su di uno special
 */

public final class SpecialClickListener implements View.OnClickListener {

    public final SpecialHolder holder;

    public final NewsItem item;

    public SpecialClickListener(SpecialHolder holder, NewsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.showDetailDialog(item, null);
    }
}
