/*
 * Feeds a ListView in which each row is a titled horizontal slider built from one Space.
 * setListItem swaps in the whole list and asks the view to redraw. getView recycles row views,
 * keeping a ViewHolder in each view's tag. Each holder creates its slider adapter once and, on
 * every bind, gives it the current row's boxes. The isRubriche flag chosen at construction decides
 * which header each row shows.
 */
package it.obvara.tg5.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Space;
import it.obvara.tg5.custom.SliderRecyclerViewAdapter;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

import java.util.List;

public class RubricheListAdapter extends BaseAdapter {

    private List<Space> mList;
    private Context mContext;
    /**
     * Fixed for the adapter's life and passed to every holder, so every row uses the same header
     * variant.
     */
    private boolean isRubriche;

    public RubricheListAdapter(Context mContext, boolean isRubriche) {
        this.mContext = mContext;
        this.isRubriche = isRubriche;
    }

    /**
     * The list is kept by reference. Until this is called, getCount reports 0 and no rows are
     * built.
     */
    public void setListItem(List<Space> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new view gets its holder stored in the tag; a recycled view reuses the holder
            // found there.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.box_slider, parent, false);
            holder = new ViewHolder(convertView, isRubriche);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused view always shows the current
        // position's data.
        holder.binding(position);
        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Non-static, so binding reads the adapter's current mList directly.
     */
    private class ViewHolder {
        private static final String TAG = "ViewHolder{inner}";

        private ImageView headerIcon;
        private RecyclerView slider;
        private TextView headerTitle, mSubTitleRubriche;
        private SliderRecyclerViewAdapter sliderRecyclerViewAdapter;
        private LinearLayout mVediTutte;

        public ViewHolder(View view, boolean isRubriche) {
            headerIcon = (ImageView)view.findViewById(R.id.icon);
            headerTitle = (TextView)view.findViewById(R.id.titleSpaceBox);
            slider = (RecyclerView)view.findViewById(R.id.recyclerBoxes);
            mVediTutte = (LinearLayout)view.findViewById(R.id.action_veditutti);

            slider.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Created with no data; binding later fills it through setList for each row.
            sliderRecyclerViewAdapter = new SliderRecyclerViewAdapter(null, null, isRubriche);  //qui il tipo di adapter a seconda della sezione rubriche o note dell'editore
            slider.setAdapter(sliderRecyclerViewAdapter);
            // Lets the outer list keep vertical scroll handling while the inner slider scrolls
            // sideways.
            slider.setNestedScrollingEnabled(false);

            if (isRubriche) {
                view.findViewById(R.id.header_box_rubriche).setVisibility(View.VISIBLE);
                // Re-points headerTitle to the rubriche header's title. The subtitle field is
                // assigned only in this branch, so it stays null for non-rubriche rows.
                headerTitle = (TextView)view.findViewById(R.id.titleSpaceBoxRubriche);
                mSubTitleRubriche = (TextView)view.findViewById(R.id.seeAllSpaceBoxRubriche);
            }

            mVediTutte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row's "see all" link goes to the same fixed app link, whatever Space
                    // the row shows.
                    RTIApplinks.navigateTo("tg5://app.tg5.it/sezione?id=id.rubriche");
                }
            });
        }

        public void binding(final int position) {
            // A null entry is logged and skipped, so a recycled row keeps its previous title and
            // boxes.
            if(mList.get(position) == null) {
                Log.e(TAG, "item is missing");
                return;
            }

            headerTitle.setText(mList.get(position).getTitle());
            // the subtitle view exists only in the rubriche header
            if (mSubTitleRubriche != null) {
                mSubTitleRubriche.setText(mList.get(position).getText());
            }

            sliderRecyclerViewAdapter.setList(mList.get(position).getBoxes());
            // Resets the horizontal offset so a recycled row does not keep the scroll position of
            // the row it showed before.
            slider.scrollToPosition(0);
        }
    }
}
