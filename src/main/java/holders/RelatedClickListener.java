/*
 * Click listener that opens the detail dialog for one related item through its RelatedItemHolder.
 * A null item, or one with null content, shows nothing.
 */
package holders;

import android.view.View;

import ik.RelatedItem;

/**
 * Listener click su un related.
 */

public final class RelatedClickListener implements View.OnClickListener {

    public final RelatedItemHolder holder;

    public final RelatedItem item;

    public RelatedClickListener(RelatedItemHolder holder, RelatedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.showDetailDialog(null, item);
    }
}
