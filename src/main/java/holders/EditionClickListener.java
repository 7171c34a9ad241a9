/*
 * Opens OtherServicesDetailActivity for one news item when its view is clicked. The item travels
 * as the VIDEO extra, and the activity is started from the holder's context2.
 */
package holders;

import android.content.Intent;
import android.view.View;

import it.obvara.tg5.activity.OtherServicesDetailActivity;
import ik.NewsItem;

/**
 * Listeners edizione
 */

public final class EditionClickListener implements View.OnClickListener {

    public final LastEditionHolder holder;

    public final NewsItem item;

    public EditionClickListener(LastEditionHolder holder, NewsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        //if item is null, do nothing
        if (item == null) return;

        Intent intent = new Intent(holder.context2, OtherServicesDetailActivity.class);
        intent.putExtra("SECTION", "SECTION_OTHER_SERVICES");
        intent.putExtra("VIDEO", item);
        // Starting an activity from a context that is not an Activity requires NEW_TASK, so the
        // flag keeps this call working whatever context2 is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.context2.startActivity(intent);
    }
}
