/*
 * View holder that receives its read icon ready-made instead of looking it up. newsItem and
 * relatedItem start null and stay so until assigned, so binding code must check whichever one it
 * expects.
 */
package news;

import android.view.View;
import android.widget.ImageView;

import holders.BoxViewHolder;

import ik.NewsItem;
import ik.RelatedItem;

/**
 * A news card in a list: the news item or related item it shows, and the icon that marks it read
 * for the signed-in user.
 */
public final class NewsCard extends BoxViewHolder {

    public static final int VIEW_TYPE = 0;

    public final ImageView readIcon;
    public NewsItem newsItem;
    public RelatedItem relatedItem;

    public NewsCard(View itemView, ImageView readIcon) {
        super(itemView);
        this.readIcon = readIcon;
    }
}
