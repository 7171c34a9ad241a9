/*
 * Renders one editions section. The constructor attaches a vertical, non-nested list of the
 * section's boxes to a VideoListAdapter, and bind() fills the header texts. Type 5 titles a day of
 * services by comparing its id with today's date. Types other than 3, 4 and 5 title an edition
 * block by the suffix after ed_. In both of those cases the first box's publication date goes into
 * the see-all view.
 */
package holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.VideoListAdapter;
import it.mediaset.tg5.android.R;
import ik.BoxItem;
import ik.SpaceItem;
import app.ui.ScheduleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * BoxViewHolder per le edizioni.
 */

public final class EditionsHolder extends BoxViewHolder {

    public TextView titleView;

    public TextView seeAllView;

    public final SpaceItem section;

    public final int sectionType;

    public EditionsHolder(View view, SpaceItem section, int sectionType) {
        super(view);
        this.section = section;
        this.sectionType = sectionType;

        // For types 3 and 4, titleView and seeAllView stay null. bind() never writes to them for
        // those types.
        if ((sectionType != 3)
                && (sectionType != 4)) {
            titleView = (TextView) view.findViewById(R.id.titleSpaceBox);
            seeAllView = (TextView) view.findViewById(R.id.seeAllSpaceBox);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerBoxes);
        // The adapter receives section.boxes directly, so section is dereferenced here, before
        // bind() ever runs.
        VideoListAdapter adapter = new VideoListAdapter(section.boxes, sectionType);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        // Lets the layout manager prepare four rows ahead when this list sits inside another
        // scrolling list.
        lm.setInitialPrefetchItemCount(4);

        recyclerView.setLayoutManager(lm);
        // With nested scrolling off, scroll gestures go to the outer list instead of this inner
        // one.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void bind() {
        if (section == null) {
            return;
        }
        List<BoxItem> items = section.boxes;
        if (items == null) {
            return;
        }

        if (items.isEmpty()) {
            return;
        }

        if ((sectionType == 3)
                || (sectionType == 4)
                || (sectionType == 5)) {
            if (sectionType == 5) {
                // Removing "day" leaves the rest of the id, which is compared with today's date in
                // yyyyMMdd form. A match gives "Servizi di oggi" and anything else gives "Altri
                // Servizi".
                String date = section.id.replace("day", "");
                if (!TextUtils.isEmpty(date)) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    Date now = new Date();
                    String sdate = dateFormat.format(now);

                    if (date.equals(sdate)) {
                        titleView.setText("Servizi di oggi");
                    } else {
                        titleView.setText("Altri Servizi");
                    }

                    // A first box whose box object is null yields an empty label instead of a
                    // dereference.
                    String formatDate = section.boxes.get(0).box == null ? null
                            : ScheduleUtils.formatDateLabel(section.boxes.get(0).box.publicationDate);
                    seeAllView.setText(((formatDate != null) ? formatDate : ""));
                }
            }
        } else {
            String block = "undefined";

            if (section.id != null) {
                List<BoxItem> editionsPerId = section.boxes;
                if ((editionsPerId != null) && (editionsPerId.size() > 0) &&
                        (editionsPerId.get(0).box != null)) {
                    // Examples: ed_1 becomes block 1, titled Oggi. ed_2 becomes 2, titled Edizioni
                    // di Ieri. Any other suffix, such as ed_7, gives Altre edizioni.
                    block = section.id.replace("ed_", "");
                }
            }

            if (!block.equals("undefined")) {
                if (block.equals("1")) {//oggi
                    titleView.setText("Oggi");
                } else if (block.equals("2")) {//ieri
                    titleView.setText("Edizioni di Ieri");
                } else {//altre edizioni
                    titleView.setText("Altre edizioni");
                }
            } else {
                // With a null id or no first box object, bind stops here and the header keeps
                // whatever text it already had.
                return;
            }
            // block is set only when the first box object exists, so box is non-null at this
            // point.
            String formatDate = ScheduleUtils.formatDateLabel(section.boxes.get(0).box.publicationDate);

            seeAllView.setText(((formatDate != null) ? formatDate : ""));
        }
    }
}
