/*
 * Shows only Related items flagged as summary, in their original order. The count is capped at
 * eight in latest-edition mode and at two otherwise. The mode is fixed in the constructor, and
 * setList applies the same cap to a new list before redrawing.
 */
package it.obvara.tg5.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.view.holder.BaseViewHolder;
import it.obvara.tg5.view.holder.RelatedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RelatedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = "RelatedAdapter";

    private List<Related> mList;

    private boolean isUltimaEdizione = false;

    public RelatedAdapter(List<Related> list, boolean isUltimaEdizione) {
        super();
        if (isUltimaEdizione) {
            mList = filterFirst8RelatedBySummary(list);
            this.isUltimaEdizione = true;
        }
        else {
            mList = filterFirst2RelatedBySummary(list);
        }
    }

    /**
     * Keeps summary items in order and returns as soon as eight are kept; a null list gives an
     * empty list. For example, if only items at even indices are summaries, the eighth one kept is
     * index 14 and the loop returns there without reading further.
     */
    public static List<Related> filterFirst8RelatedBySummary(List<Related> list) {
        List<Related> ret = new ArrayList<>();
        if (list != null) {
            for(Related r : list) {
                if ( r.getIsSummary() ) {
                    ret.add(r);
                }
                if (ret.size() == 8){
                    return ret;
                }
            }
        }
        return ret;
    }
    public static List<Related> filterFirst2RelatedBySummary(List<Related> list) {
        List<Related> ret = new ArrayList<>();
        if (list != null) {
            for(Related r : list) {
                if ( r.getIsSummary() ) {
                    ret.add(r);
                }
                // Same loop with a cap of two; if the summaries are at indices 1 and 3, it returns
                // right after index 3.
                if (ret.size() == 2){
                    return ret;
                }
            }
        }
        return ret;
    }

    /**
     * Same filter with no cap, so every summary item is kept.
     */
    public static List<Related> filterFirstRelatedBySummary(List<Related> list) {
        List<Related> ret = new ArrayList<>();
        if (list != null) {
            for(Related r : list) {
                if ( r.getIsSummary() ) {
                    ret.add(r);
                }
            }
        }
        return ret;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_video, parent, false);
        return new RelatedViewHolder(vw);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RelatedViewHolder vh = (RelatedViewHolder) holder;
        Related box = mList.get(position);
        vh.binding(box);
    }

    @Override
    public int getItemCount() {
        // Guards against null, though both filters return a non-null list.
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<Related> mList) {

        if ( isUltimaEdizione )
            this.mList = filterFirst8RelatedBySummary(mList);
        else
            this.mList = filterFirst2RelatedBySummary(mList);
        // A full refresh is used because the list is replaced and its size may change.
        notifyDataSetChanged();
    }
}
