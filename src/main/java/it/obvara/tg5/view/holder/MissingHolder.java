/*
 * Adds nothing to BaseViewHolder and only wraps the given view.
 */
package it.obvara.tg5.view.holder;

import android.view.View;

public class MissingHolder extends BaseViewHolder {

    public MissingHolder(View itemView) {
        super(itemView);
    }

}
