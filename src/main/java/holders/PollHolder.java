/*
 * Poll box. On click it opens the item's web URL through the deep link handler, with the item's
 * title appended as androidTitle. A null item or null content makes the click do nothing.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;
import ik.NewsItem;

/**
 * Box Poll Holder.
 */

public final class PollHolder extends BoxViewHolder implements View.OnClickListener {

    public final TextView titleView;

    public NewsItem item;

    public PollHolder(View view) {
        super(view);
        titleView = (TextView)view.findViewById(R.id.diLaTuaTitle);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (item != null) {
            if (item.content != null) {
                String urlWeb = item.content.getWebUrl();
                // The parameter is joined with & and the title is added unencoded, so the web URL
                // must already carry a query string.
                urlWeb += "&androidTitle=" + item.title;
                DeepLinkHandler.openUrl(urlWeb, false);
            }
        }
    }
}
