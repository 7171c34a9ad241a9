/*
 * Card with a title and a button. A tap on either the card or the button opens the bound item's
 * web URL through the deep link handler.
 */
package holders;

import android.view.View;
import android.widget.RelativeLayout;

import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;
import ik.NewsItem;

public final class VideoHolder extends BoxViewHolder implements View.OnClickListener {

    public final CustomFontTextView titleView;

    public final CustomFontTextView buttonView;

    public NewsItem item;

    public VideoHolder(View view) {
        super(view);

        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.diLaTuaRlButton);
        titleView = (CustomFontTextView) view.findViewById(R.id.diLaTuaTitle);
        buttonView = (CustomFontTextView) view.findViewById(R.id.diLaTuaBtn);

        view.setOnClickListener(this);
        button.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        //if item is null, do nothing
        if (item != null) {
            // item.content must be non-null, since only item itself is checked. The web URL is
            // passed on unchanged, with no title added.
            DeepLinkHandler.openUrl(item.content.getWebUrl(), false);
        }
    }
}
