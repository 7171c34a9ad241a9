/*
 * Turns a list of SpaceItem sections into the rows of an editions feed in a RecyclerView, choosing
 * a layout and holder for each section from its type string, its id, the spaceType of its first
 * box and the adapter's viewMode. getItemViewType returns the position itself, so
 * onCreateViewHolder looks up the item at that position to pick a holder class, and
 * onBindViewHolder reads the same item and casts to that class. The two methods' decision trees
 * must therefore match branch for branch, or binding throws ClassCastException. liveItem and
 * liveVisible drive the live row, viewMode is fixed at construction and filtering is handed to
 * slider holders. The static filterEditions builds a flattened list in which each edition section
 * is followed by its summary related items.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ik.BoxItem;
import ik.NewsItem;
import ik.RelatedItem;
import ik.SpaceItem;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ui.ScheduleUtils;
import com.squareup.picasso.Picasso;

import holders.BoxViewHolder;
import holders.CalendarHolder;
import holders.CalendarDateListener;
import holders.PollHolder;
import holders.EditionsHolder;
import holders.MissingHolder;
import holders.LiveHolder;
import holders.OtherDayHolder;
import holders.OtherEditionsHolder;
import holders.VideoHolder;
import holders.SliderHolder;
import holders.SpecialHolder;
import holders.EditionClickListener;
import holders.EditionShareListener;
import holders.SpecialClickListener;
import holders.LastEditionHolder;

import widgets.SliderAdapter;

public final class EditionsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Passed to each SliderHolder when it is built; both constructors leave it false.
     */
    public boolean filtering;
    /**
     * Either the caller's list, used as passed, or a one-element placeholder list when the caller
     * gives none.
     */
    public final List<SpaceItem> items;
    /**
     * Read only when the live row is bound, so a change takes effect the next time that row is
     * bound.
     */
    public LiveItem liveItem;
    public boolean liveVisible;
    /**
     * Defaults to 1; 1 sends sections of unknown type to the missing layout, 3 and 4 pick the
     * special editions layout, and 5 gives day sections an EditionsHolder.
     */
    public int viewMode;

    /**
     * A null or empty list becomes one SpaceItem with empty boxes and no type.
     * onCreateViewHolder's default branch shows it as empty_content_layout, so the adapter starts
     * with at least one row.
     */
    public EditionsAdapter(Context context, List list) {
        this.liveItem = null;
        this.liveVisible = false;
        this.filtering = false;
        this.viewMode = 1;
        this.context = context;
        if (list != null && !list.isEmpty()) {
            this.items = list;
        } else {
            ArrayList arrayList = new ArrayList();
            this.items = arrayList;
            SpaceItem spaceItem = new SpaceItem();
            spaceItem.boxes = new ArrayList();
            arrayList.add(spaceItem);
        }
        filterEditions(list);
        this.filtering = false;
    }

    /**
     * Same setup as the two-argument constructor, except that viewMode is set from the argument as
     * the last step.
     */
    public EditionsAdapter(Context context, List list, int i10) {
        this.liveItem = null;
        this.liveVisible = false;
        this.filtering = false;
        this.viewMode = 1;
        this.context = context;
        if (list != null && !list.isEmpty()) {
            this.items = list;
        } else {
            ArrayList arrayList = new ArrayList();
            this.items = arrayList;
            SpaceItem spaceItem = new SpaceItem();
            spaceItem.boxes = new ArrayList();
            arrayList.add(spaceItem);
        }
        filterEditions(list);
        this.filtering = false;
        this.viewMode = i10;
    }

    /**
     * Example: ids "slider" and "edizione_x", where the second's first box has related items a
     * (summary true) and b (false), give [slider section, edizione_x section, a].
     */
    public static ArrayList filterEditions(List<SpaceItem> list) {
        ArrayList arrayList = new ArrayList();
        // A null list yields null rather than an empty list.
        if (list == null) {
            return null;
        }
        Iterator<SpaceItem> it = list.iterator();
        while (it.hasNext()) {
            SpaceItem next = it.next();
            // Sections with a null or empty id are kept as they are, along with any whose id holds
            // neither edition marker.
            if (next != null && !TextUtils.isEmpty(next.id)) {
                String str = next.id;
                if (!str.equals("ultimaedizione") && !str.contains("edizione")) {
                    arrayList.add(next);
                } else {
                    // An edition section is kept only when its first box has a non-null related
                    // list, so such sections must carry at least one box.
                    if (next.boxes.get(0).box.getRelated() != null) {
                        arrayList.add(next);
                        Iterator<RelatedItem> it2 = next.boxes.get(0).box.getRelated().iterator();
                        while (it2.hasNext()) {
                            RelatedItem next2 = it2.next();
                            // Only related items flagged as summary follow their section, so the
                            // result mixes SpaceItem and RelatedItem elements in a raw list.
                            if (next2.getSummary()) {
                                arrayList.add(next2);
                            }
                        }
                    }
                }
            } else {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    @Override
    public final int getItemCount() {
        List<SpaceItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final int getItemViewType(int i10) {
        // Each position is its own view type, which lets onCreateViewHolder find the item from the
        // type. A holder is therefore reused only for the same position.
        return i10;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i10) {
        // The holder was built by onCreateViewHolder from this same item, so each cast below
        // relies on that method having taken the matching branch.
        BoxViewHolder boxViewHolder = (BoxViewHolder) viewHolder;
        SpaceItem spaceItem = this.items.get(i10);
        // A null type becomes "" because switching on a null String throws; the default case then
        // handles it.
        String str = TextUtils.isEmpty(spaceItem.type) ? "" : spaceItem.type;
        switch (str) {
            case "otheredictions_android": {
                OtherEditionsHolder otherEditionsHolder = (OtherEditionsHolder) boxViewHolder;
                break;
            }
            case "slider": {
                SliderHolder sliderHolder = (SliderHolder) boxViewHolder;
                List<BoxItem> list = spaceItem.boxes;
                SliderAdapter sliderAdapter = sliderHolder.adapter;
                // The slider's inner adapter takes this section's boxes directly and redraws.
                sliderAdapter.items = list;
                sliderAdapter.notifyDataSetChanged();
                break;
            }
            case "calendar": {
                CalendarHolder calendarHolder = (CalendarHolder) boxViewHolder;
                calendarHolder.titleView.setText("GIORNI PRECEDENTI");
                // earliest selectable day: 30 days ago
                long minDate = new Date().getTime() - 2592000000L;
                CalendarView calendarView = calendarHolder.calendarView;
                // 2 is Calendar.MONDAY, so weeks start on Monday.
                calendarView.setFirstDayOfWeek(2);
                // The max date is now, so future days cannot be picked; together with the min date
                // this gives a 30-day window.
                calendarView.setMaxDate(new Date().getTime());
                calendarView.setMinDate(minDate);
                calendarView.setOnDateChangeListener(new CalendarDateListener(calendarHolder));
                // The header text view is reached through the CalendarView's internal child
                // layout; the instanceof guard skips the recolouring when that layout differs.
                View childAt = ((ViewGroup) calendarView.getChildAt(0)).getChildAt(0);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(calendarHolder.context.getResources().getColor(R.color.dilatua_background));
                }
                break;
            }
            case "live_on_air_android": {
                LiveHolder liveHolder = (LiveHolder) boxViewHolder;
                // The row is shown only when a live item exists and is flagged visible.
                boolean show = this.liveItem != null && this.liveVisible;
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) liveHolder.itemView.getLayoutParams();
                if (show) {
                    // -2 is WRAP_CONTENT, -1 is MATCH_PARENT and 0 is VISIBLE.
                    layoutParams.height = -2;
                    layoutParams.width = -1;
                    liveHolder.itemView.setVisibility(0);
                } else {
                    // 8 is GONE; together with the zero size, a hidden live row leaves no gap in
                    // the list.
                    liveHolder.itemView.setVisibility(8);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }
                liveHolder.itemView.setLayoutParams(layoutParams);
                // When liveVisible is true but liveItem is null, the break below leaves the row
                // hidden and unfilled.
                if (this.liveVisible) {
                    LiveItem live = this.liveItem;
                    if (live == null) {
                        break;
                    }
                    BoxViewHolder.loadImage(live.getImage(), liveHolder.imageView, 2131231524);
                    String title = live.getTitle();
                    CustomFontTextView titleView = liveHolder.titleView;
                    titleView.setText(title);
                    titleView.setAllCaps(true);
                    Date date = ScheduleUtils.parseDateTime(live.getDate());
                    // "EEEE dd MMMM" in Italian gives a full weekday, a two-digit day and a full
                    // month, e.g. "lunedì 05 marzo"; an unparsable date leaves the subtitle empty.
                    String dateText = date != null ? new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN).format(date) : "";
                    TextView dateView = liveHolder.subtitleView;
                    dateView.setText(dateText);
                    // -1 as an ARGB int is opaque white.
                    titleView.setTextColor(-1);
                    dateView.setTextColor(-1);
                }
                break;
            }
            case "generico": {
                NewsItem newsItem = null;
                // The same edition-id test as in onCreateViewHolder case 4; edition ids skip this
                // block and reach the LastEditionHolder code.
                if (!spaceItem.id.equals("ultimaedizione") && !spaceItem.id.contains("edizione")) {
                    String str2 = spaceItem.id;
                    Context context = this.context;
                    if (str2.contains(context.getString(R.string.day_id))) {
                        // viewMode 5 makes day sections use EditionsHolder, which matches the
                        // holder built for them.
                        if (this.viewMode == 5) {
                            ((EditionsHolder) boxViewHolder).bind();
                            break;
                        }
                        OtherDayHolder otherDayHolder = (OtherDayHolder) boxViewHolder;
                        NewsItem box = spaceItem.boxes.get(0).box;
                        // A null first box leaves the OtherDayHolder unbound.
                        if (box == null) {
                            break;
                        }
                        otherDayHolder.item = box;
                        otherDayHolder.titleView.setText(box.title);
                        break;
                    }
                    List<BoxItem> list = spaceItem.boxes;
                    if (list != null && !list.isEmpty()) {
                        newsItem = list.get(0).box;
                    }
                    // Without a first box, onCreateViewHolder built a MissingHolder, so there is
                    // nothing to bind.
                    if (newsItem != null) {
                        if (newsItem.spaceType.equals(context.getString(R.string.box_space_type_dilatua_poll))) {
                            PollHolder dilatuaHolder = (PollHolder) boxViewHolder;
                            dilatuaHolder.item = newsItem;
                            dilatuaHolder.titleView.setText(newsItem.text);
                            break;
                        }
                        if (newsItem.spaceType.equals(context.getString(R.string.box_space_type_speciale_sp))) {
                            SpecialHolder specialHolder = (SpecialHolder) boxViewHolder;
                            specialHolder.item = newsItem;
                            specialHolder.titleView.setText(newsItem.title);
                            specialHolder.subtitleView.setText(newsItem.text);
                            specialHolder.dotsBox.setOnClickListener(new SpecialClickListener(specialHolder, newsItem));
                            BoxViewHolder.loadImage(newsItem.image644x362, specialHolder.imageView, 2131231435);
                            break;
                        }
                        if (newsItem.spaceType.equals(context.getString(R.string.box_space_type_inviavideotg5_app))) {
                            VideoHolder sendVideoHolder = (VideoHolder) boxViewHolder;
                            sendVideoHolder.item = newsItem;
                            sendVideoHolder.titleView.setText(newsItem.text);
                            // The button shows the title in upper case, or stays empty when there
                            // is no title.
                            sendVideoHolder.buttonView.setText(newsItem.title != null ? newsItem.title.toUpperCase() : "");
                        }
                    }
                    // An unmatched spaceType also got a MissingHolder at creation and is left
                    // unbound.
                    break;
                }
                LastEditionHolder lastEditionHolder = (LastEditionHolder) boxViewHolder;
                ImageView image = lastEditionHolder.imageView;
                RelatedVideoAdapter relatedAdapter = lastEditionHolder.adapter;
                List<RelatedItem> related = lastEditionHolder.items;
                // An expanded related list shows up to eight visible items; collapsed, it shows
                // two.
                if (relatedAdapter.expanded) {
                    relatedAdapter.items = RelatedVideoAdapter.selectFirstEightVisible(related);
                } else {
                    relatedAdapter.items = RelatedVideoAdapter.selectFirstTwoVisible(related);
                }
                relatedAdapter.notifyDataSetChanged();
                NewsItem box = spaceItem.boxes.get(0).box;
                lastEditionHolder.item = box;
                lastEditionHolder.dotsView.setOnClickListener(new EditionShareListener(lastEditionHolder, box));
                lastEditionHolder.titleView.setText(box.title);
                lastEditionHolder.subtitleView.setText(box.text);
                lastEditionHolder.otherRelatedBox.setOnClickListener(new EditionClickListener(lastEditionHolder, box));
                try {
                    Picasso.get().load(box.image644x362).into(image, null);
                } catch (IllegalArgumentException e) {
                    // invalid image address: the placeholder load below still runs
                }
                BoxViewHolder.loadImage(box.image644x362, image, 2131231434);
                break;
            }
            default:
                // Bound only when the default branch of onCreateViewHolder could have built an
                // EditionsHolder: non-empty id, at least one box and a viewMode other than 1.
                if (!TextUtils.isEmpty(spaceItem.id)) {
                    List<BoxItem> list = spaceItem.boxes;
                    if (list != null && list.size() > 0 && this.viewMode != 1) {
                        ((EditionsHolder) boxViewHolder).bind();
                    }
                }
                break;
        }
    }

    /**
     * Chooses the layout and holder from the item at the position, since getItemViewType passes
     * the position in as the type. Each branch here has a matching cast in onBindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        BoxViewHolder boxViewHolder;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        SpaceItem spaceItem = this.items.get(i10);
        String str = TextUtils.isEmpty(spaceItem.type) ? "" : spaceItem.type;
        View inflate;
        switch (str) {
            // i10 is reused as a branch code (0 to 4, or -1) once the item has been read; the
            // position is not needed after this.
            case "otheredictions_android":
                i10 = 0;
                break;
            case "slider":
                i10 = 1;
                break;
            case "calendar":
                i10 = 2;
                break;
            case "live_on_air_android":
                i10 = 3;
                break;
            case "generico":
                i10 = 4;
                break;
            default:
                i10 = -1;
                break;
        }
        switch (i10) {
            case 0:
                inflate = from.inflate(R.layout.box_altre_edizioni, viewGroup, false);
                boxViewHolder = new OtherEditionsHolder(inflate);
                break;
            case 1:
                inflate = from.inflate(R.layout.box_slider, viewGroup, false);
                boxViewHolder = new SliderHolder(inflate, spaceItem, this.filtering);
                break;
            case 2:
                inflate = from.inflate(R.layout.box_calendario, viewGroup, false);
                boxViewHolder = new CalendarHolder(inflate, spaceItem.calendarPrimary, spaceItem.calendarSecondary);
                break;
            case 3:
                inflate = from.inflate(R.layout.box_live, viewGroup, false);
                boxViewHolder = new LiveHolder(inflate);
                break;
            case 4:
                // Ids equal to or containing "edizione" get the last-edition layout in the else
                // branch below.
                if (!spaceItem.id.equals("ultimaedizione") && !spaceItem.id.contains("edizione")) {
                    String str2 = spaceItem.id;
                    Context context = this.context;
                    if (str2.contains(context.getString(R.string.day_id))) {
                        // Day sections get the editions layout only in viewMode 5, and the
                        // other-day layout otherwise.
                        if (this.viewMode == 5) {
                            inflate = from.inflate(R.layout.box_editions, viewGroup, false);
                            boxViewHolder = new EditionsHolder(inflate, spaceItem, this.viewMode);
                            break;
                        } else {
                            inflate = from.inflate(R.layout.box_other_day, viewGroup, false);
                            boxViewHolder = new OtherDayHolder(inflate);
                            break;
                        }
                    } else {
                        List<BoxItem> list = spaceItem.boxes;
                        NewsItem box = list != null && !list.isEmpty() ? list.get(0).box : null;
                        if (box != null) {
                            // The kind of a generic section comes from its first box's spaceType,
                            // compared with string resources.
                            if (box.spaceType.equals(context.getString(R.string.box_space_type_dilatua_poll))) {
                                inflate = from.inflate(R.layout.box_dilatua, viewGroup, false);
                                boxViewHolder = new PollHolder(inflate);
                                break;
                            } else if (box.spaceType.equals(context.getString(R.string.box_space_type_speciale_sp))) {
                                inflate = from.inflate(R.layout.box_rivedispeciale, viewGroup, false);
                                boxViewHolder = new SpecialHolder(inflate, spaceItem);
                                break;
                            } else if (box.spaceType.equals(context.getString(R.string.box_space_type_inviavideotg5_app))) {
                                inflate = from.inflate(R.layout.box_inviavideo, viewGroup, false);
                                boxViewHolder = new VideoHolder(inflate);
                                break;
                            }
                        }
                        // A generic box of unrecognised kind, or with no boxes, gets the
                        // missing layout from this method.
                        inflate = from.inflate(R.layout.missing_layout, viewGroup, false);
                        boxViewHolder = new MissingHolder(inflate);
                        break;
                    }
                } else {
                    // LastEditionHolder receives the whole section, and binding later fills its
                    // related-video list.
                    inflate = from.inflate(R.layout.box_ultimaedizione, viewGroup, false);
                    boxViewHolder = new LastEditionHolder(inflate, spaceItem);
                    break;
                }
            default:
                int i11 = this.viewMode;
                List<BoxItem> list2;
                // Boxes that are non-null but empty give the empty-content row. The constructors'
                // placeholder (no type, empty boxes) lands here as code -1.
                if (spaceItem.boxes != null && spaceItem.boxes.isEmpty()) {
                    inflate = from.inflate(R.layout.empty_content_layout, viewGroup, false);
                    boxViewHolder = new MissingHolder(inflate);
                    break;
                } else if (TextUtils.isEmpty(spaceItem.id) || (list2 = spaceItem.boxes) == null || list2.size() <= 0 || i11 == 1) {
                    inflate = from.inflate(R.layout.missing_layout, viewGroup, false);
                    boxViewHolder = new MissingHolder(inflate);
                    break;
                } else {
                    // viewMode 3 or 4 uses the special editions layout; both layouts build an
                    // EditionsHolder, so the default bind handles them the same way.
                    if (i11 != 3 && i11 != 4) {
                        inflate = from.inflate(R.layout.box_editions, viewGroup, false);
                        boxViewHolder = new EditionsHolder(inflate, spaceItem, i11);
                        break;
                    }
                    inflate = from.inflate(R.layout.box_editions_speciali, viewGroup, false);
                    boxViewHolder = new EditionsHolder(inflate, spaceItem, i11);
                    break;
                }
        }
        return boxViewHolder;
    }
}
