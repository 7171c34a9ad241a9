/*
 * Builds a section screen from a list of Space entries, one row each. Each row's holder and layout
 * come from the Space's type. For "generico" entries they also depend on the id and the space_type
 * of the first box. Because getItemViewType returns the position, onCreateViewHolder can look up
 * the Space it is creating for. onBindViewHolder repeats the same decision to pick the matching
 * cast and binding call, so the two switches must stay in step. showLive stores live-broadcast
 * data and refreshes the rows. addRelatedBoxes builds a second, flattened list that places related
 * items after edition spaces.
 */
package it.obvara.tg5.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.bean.section.homepage.Space;
import it.obvara.tg5.bean.section.live.Live;
import it.obvara.tg5.fragment.tabs.BaseTabsFragment;
import it.obvara.tg5.view.holder.AltreEdizioniViewHolder;
import it.obvara.tg5.view.holder.BaseViewHolder;
import it.obvara.tg5.view.holder.CalendarioViewHolder;
import it.obvara.tg5.view.holder.DiLaTuaViewHolder;
import it.obvara.tg5.view.holder.EdizioniViewHolder;
import it.obvara.tg5.view.holder.InviaVideoViewHolder;
import it.obvara.tg5.view.holder.LiveViewHolder;
import it.obvara.tg5.view.holder.MissingHolder;
import it.obvara.tg5.view.holder.OtherDayViewHolder;
import it.obvara.tg5.view.holder.RubricheViewHolder;
import it.obvara.tg5.view.holder.SpecialeViewHolder;
import it.obvara.tg5.view.holder.UltimeEdizioniViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SectionRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = "SectionRecyclerAdapter";
    private List<Space> spaceList;
    /**
     * A mixed list of Space and Related objects built by addRelatedBoxes.
     */
    private List<Object> spaceListModified;
    private Context mContext;
    /**
     * Set only through showLive. isLive is true only when mLive is non-null and reports a
     * response.
     */
    private Live mLive = null;
    private boolean isLive = false;
    private boolean mIsRubriche = false;
    /**
     * The boolean constructor leaves this at none, so its rows with an unknown type fall to
     * MissingHolder in the default branch.
     */
    private BaseTabsFragment.EDITIONS_TYPES mType = BaseTabsFragment.EDITIONS_TYPES.none;

    private static final String SLIDER = "slider";  //rubriche, note editore
    private static final String ultima_edizione_id = "ultimaedizione";
    /**
     * Matched as a substring, so any id containing it takes the editions path. "ultimaedizione"
     * matches as well.
     */
    private static final String edizione_delle_xxxx = "edizione";
    private static final String CALENDARIO = "calendar";
    private static final String ALTRE = "otheredictions_android";  //altre edizioni
    private static final String GENERICO = "generico";
    private static final String LIVE ="live_on_air_android";

    public SectionRecyclerAdapter(Context context, List<Space> list, BaseTabsFragment.EDITIONS_TYPES type) {
        this.mContext = context;
        this.spaceList = list;
        // Note that both constructors keep spaceList, which is what positions and types are read
        // from.
        spaceListModified = addRelatedBoxes(list);
        mIsRubriche = false;
        mType = type;
    }

    public SectionRecyclerAdapter(Context context, List<Space> list, boolean isRubriche) {
        this.mContext = context;
        this.spaceList = list;
        spaceListModified = addRelatedBoxes(list);
        mIsRubriche = isRubriche;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // viewType equals the position, because getItemViewType returns position, so this is the
        // Space being created.
        Space item = spaceList.get(viewType);
        String type = "";
        // A null or empty type becomes "" and reaches the default branch.
        if (!TextUtils.isEmpty(item.getType())) {
            type = item.getType();
        }

        switch (type) {
            case SLIDER:
                view = inflater.inflate(R.layout.box_slider, parent, false);
                return new RubricheViewHolder(view, item, mIsRubriche);
            case GENERICO:
                // Generico spaces need a non-null id, because it is dereferenced without a check.
                if (item.getId().equals(ultima_edizione_id) || item.getId().contains(edizione_delle_xxxx)) {
                    //return UltimaEdizioneViewHolder view come in home di testatagiornale (menú "edizioni")
                    view = inflater.inflate(R.layout.box_ultimaedizione, parent, false);
                    return new UltimeEdizioniViewHolder(view, item);

                } else if(item.getId().contains(mContext.getString(R.string.day_id))) {
                    if (mType == BaseTabsFragment.EDITIONS_TYPES.ser) {
                        view = inflater.inflate(R.layout.box_editions, parent, false);
                        return new EdizioniViewHolder(view, item, mType);

                    } else {
                        view = inflater.inflate(R.layout.box_other_day, parent, false);
                        return new OtherDayViewHolder(view);
                    }

                } else {
                    //uso il box.space_type per decidere quale layout mostrare (DILATUA, RIVEDI DI SPECIALE, INVIA VIDEO)
                    Box firstBox = getFirstBox(item);
                    // When the first box matches none of the known space types, or is absent, the
                    // placeholder holder is returned.
                    if(firstBox != null) {
                        // space_type is compared without a null check, so the first box must carry
                        // one.
                        if (firstBox.getSpace_type().equals(mContext.getString(R.string.box_space_type_dilatua_poll))) {
                            //return DiLaTuaViewHolder view

                            view = inflater.inflate(R.layout.box_dilatua, parent, false);
                            return new DiLaTuaViewHolder(view);

                        } else if (firstBox.getSpace_type().equals(mContext.getString(R.string.box_space_type_speciale_sp))) {
                            //return SpecialiViewHolder

                            view = inflater.inflate(R.layout.box_rivedispeciale, parent, false);
                            return new SpecialeViewHolder(view, item);

                        } else if (firstBox.getSpace_type().equals(mContext.getString(R.string.box_space_type_inviavideotg5_app))) {
                            //return InviaVideoViewHolder

                            view = inflater.inflate(R.layout.box_inviavideo, parent, false);
                            return new InviaVideoViewHolder(view);
                        }
                    }

                    // Reached when there is no first box or its space_type matches none of the
                    // three known values.
                    view = inflater.inflate(R.layout.missing_layout, parent, false);
                    return new MissingHolder(view);
                }
            case LIVE:
                //return LiveViewHolder
                view = inflater.inflate(R.layout.box_live, parent, false);
                return new LiveViewHolder(view);
            case ALTRE:
                //return AltreEdizioniViewHolder
                view = inflater.inflate(R.layout.box_altre_edizioni, parent, false);
                return new AltreEdizioniViewHolder(view);
            case CALENDARIO:
                //return CalendarioViewHolder
                view = inflater.inflate(R.layout.box_calendario, parent, false);
                return new CalendarioViewHolder(view);

            default:
                // Editions rows need a non-empty id, at least one box, and an editions type other
                // than none. The sp and st types use the specials layout.
                if (!TextUtils.isEmpty(item.getId()) && item.getBoxes() != null && item.getBoxes().size() > 0 && mType != BaseTabsFragment.EDITIONS_TYPES.none) {
                    if (mType == BaseTabsFragment.EDITIONS_TYPES.sp || mType == BaseTabsFragment.EDITIONS_TYPES.st) {
                        view = inflater.inflate(R.layout.box_editions_speciali, parent, false);
                    } else {
                        view = inflater.inflate(R.layout.box_editions, parent, false);
                    }
                    return new EdizioniViewHolder(view, item, mType);
                } else {
                    view = inflater.inflate(R.layout.missing_layout, parent, false);
                    Log.e(TAG, "onCreateViewHolder() **** MISSING LAYOUT ****");
                    return new MissingHolder(view);
                }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Must reach the same branch as onCreateViewHolder for this position. Otherwise a cast
        // below fails with ClassCastException.
        Space item = spaceList.get(position);
        String type = "";
        if (!TextUtils.isEmpty(item.getType())) {
            type = item.getType();
        }

        switch (type) {
            case SLIDER:
                ((RubricheViewHolder)holder).binding(item.getBoxes());
                break;
            case GENERICO:
                if (item.getId().equals(ultima_edizione_id) || item.getId().contains(edizione_delle_xxxx)) { //l'id delle edizioni contiene la scritta "edizione"
                    ((UltimeEdizioniViewHolder)holder).binding(item);

                } else if(item.getId().contains(mContext.getString(R.string.day_id))) {
                    if (mType == BaseTabsFragment.EDITIONS_TYPES.ser) {
                        ((EdizioniViewHolder)holder).binding();

                    } else {
                        ((OtherDayViewHolder)holder).binding(item.getBoxes().get(0).getBox());
                    }

                } else {
                    Box firstBox = getFirstBox(item);
                    if (firstBox != null) {
                        if (firstBox.getSpace_type().equals(mContext.getString(R.string.box_space_type_dilatua_poll))) {
                            ((DiLaTuaViewHolder) holder).binding(firstBox);

                        } else if (firstBox.getSpace_type().equals(mContext.getString(R.string.box_space_type_speciale_sp))) {
                            ((SpecialeViewHolder) holder).binding(firstBox);

                        } else if (firstBox.getSpace_type().equals(mContext.getString(R.string.box_space_type_inviavideotg5_app))) {
                            ((InviaVideoViewHolder) holder).binding(firstBox);

                        }
                    }
                }
                break;
            case LIVE:
                ((LiveViewHolder)holder).setVisibility((mLive == null || !isLive) ? false : true);
                if (isLive) ((LiveViewHolder)holder).binding(mLive);
                break;
            case ALTRE:
                // The other-editions holder receives no data here.
                AltreEdizioniViewHolder altreHolder = (AltreEdizioniViewHolder) holder;
                break;
            case CALENDARIO:
                ((CalendarioViewHolder)holder).binding();
                break;

            default:
                if (!TextUtils.isEmpty(item.getId()) && item.getBoxes() != null && item.getBoxes().size() > 0 && mType != BaseTabsFragment.EDITIONS_TYPES.none) {
                    ((EdizioniViewHolder)holder).binding();

                } else {
                    Log.w(TAG, "Layout type is missing...");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (spaceList == null) ? 0 : spaceList.size();
    }

    /**
     * A null or empty box list yields null.
     */
    private Box getFirstBox(Space item) {
        if (item != null && item.getBoxes() != null && !item.getBoxes().isEmpty()) {
            return item.getBoxes().get(0).getBox();

        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //per personalizzare al volo l'istanziazione della holder associata al layout per ciascuna voce (render box option)
        return position;
    }

    public void showLive(Live mLive) {
        this.mLive = mLive;

        // A null Live leaves isLive false, which hides the live row.
        this.isLive = (mLive != null) ? mLive.isResponse() : false;

        this.notifyItemChanged(0);
        // Rebinds every row, so the live row refreshes wherever it sits, not only at position 0.
        this.notifyDataSetChanged();
    }

    //per visualizzare i related nella home
    private List<Object> addRelatedBoxes(final List<Space> list) {
        List<Object> data = new ArrayList<>();
        // A null input gives null, not an empty list.
        if(list == null) return null;
        for(Space item : list) {
            if(item != null && !TextUtils.isEmpty(item.getId())) {
                if(item.getId().equals(ultima_edizione_id) || item.getId().contains(edizione_delle_xxxx)) {
                    // An edition space is kept only when its first box's inner Box has a related
                    // list; otherwise it is dropped. The first box's inner Box must be non-null
                    // here. For example, [edition space with related r1 (summary) and r2 (not),
                    // other space] becomes [edition space, r1, other space].
                    if(item.getBoxes() != null && !item.getBoxes().isEmpty() && item.getBoxes().get(0).getBox().getRelated() != null) {
                        data.add(item);  //mantengo l'ultima edizione
                        for(Related related : item.getBoxes().get(0).getBox().getRelated()) {
                            if (related.getIsSummary())
                                data.add(related);  //aggiungo solo i related che possono essere visualizzati come un box
                        }
                    }

                } else {
                    data.add(item);
                }

            } else {
                // Null entries and spaces without an id are kept unchanged.
                data.add(item);
            }
        }
        return data;
    }
}
