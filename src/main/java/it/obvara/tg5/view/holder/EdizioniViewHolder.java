/*
 * Row showing one space of editions or services: a vertical nested list of boxes under a header
 * title and date. The constructor fixes the space and EDITIONS_TYPES once and builds the inner
 * adapter from the space's boxes, so binding() only fills the header. Types sp and st get no
 * header. Type ser names the header by whether the space id is today's date. Every other type
 * reads an index from the space id to choose between today, yesterday and other editions.
 */
package it.obvara.tg5.view.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.bean.section.homepage.Space;
import it.obvara.tg5.fragment.tabs.BaseTabsFragment.EDITIONS_TYPES;
import it.obvara.tg5.util.Common;
import it.obvara.tg5.view.adapter.ArcaDiNoeAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EdizioniViewHolder extends BaseViewHolder {

    private final static String TAG = "EdizioniViewHolder";

    private RecyclerView mRecycle;
    private ArcaDiNoeAdapter mAdapter;
    private TextView mHeaderTitle;
    private TextView mHeaderDate;
    private Space mSpace;
    private EDITIONS_TYPES mType;


    public EdizioniViewHolder(View itemView, Space space, EDITIONS_TYPES type) {
        super(itemView);
        mSpace = space;
        mType = type;
        // sp and st rows have no header, so both header views stay null; binding returns before
        // touching them for those types.
        if (mType != EDITIONS_TYPES.sp && mType != EDITIONS_TYPES.st){
            mHeaderTitle = (TextView) itemView.findViewById(R.id.titleSpaceBox);
            mHeaderDate = (TextView) itemView.findViewById(R.id.seeAllSpaceBox);
        }
        mRecycle = (RecyclerView) itemView.findViewById(R.id.recyclerBoxes);
        mAdapter = new ArcaDiNoeAdapter(space.getBoxes(), mType);
        mRecycle.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false);
        // When the nested list is laid out inside the outer RecyclerView, 4 of its rows are
        // prefetched ahead.
        layoutManager.setInitialPrefetchItemCount(4);
        mRecycle.setLayoutManager(layoutManager);
        // With nested scrolling off, the inner list moves with the outer list instead of scrolling
        // on its own.
        mRecycle.setNestedScrollingEnabled(false);
    }

    /**
     * A null space or an empty box list returns before any header text is set, so the header keeps
     * whatever it showed before.
     */
    public void binding() {
        if (mSpace == null) return;
        if (mSpace.getBoxes() == null) return;
        if (mSpace.getBoxes().isEmpty()) return;

        if (mType == EDITIONS_TYPES.sp || mType == EDITIONS_TYPES.st || mType == EDITIONS_TYPES.ser){

            if (mType == EDITIONS_TYPES.ser){
                // Every "day" in the id is removed, and the rest is compared with today's yyyyMMdd
                // string. A match gives "Servizi di oggi"; anything else gives "Altri Servizi"; an
                // empty remainder sets no header at all.
                String id = mSpace.getId().replace("day", "");
                if (!TextUtils.isEmpty(id)){

                    String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    if (id.equals(today)){
                        mHeaderTitle.setText("Servizi di oggi");
                    }else{
                        mHeaderTitle.setText("Altri Servizi");
                    }

                    // The header date comes from the first entry's publication date. A first entry
                    // without a Box leaves the date text empty.
                    final String date = mSpace.getBoxes().get(0).getBox() == null ? null
                            : Common.convertDate(mSpace.getBoxes().get(0).getBox().getPublication_date());

                    mHeaderDate.setText(date == null ? "" : date);
                }
            }

            return;
        }

        String section = "undefined";

        // The section stays "undefined" when the id is null or the first entry has no Box.
        // Otherwise "ed_" is stripped, so "ed_2" gives "2", which shows "Edizioni di Ieri".
        if (null != mSpace.getId() && null != mSpace.getBoxes()
                && mSpace.getBoxes().size() > 0 && null != mSpace.getBoxes().get(0).getBox())
            section = mSpace.getId().replace("ed_","");

        if (section.equals("undefined")) {
            Log.d(TAG, "Edizione non traducibile");
            return;
        }

        if (section.equals("1")) {
            mHeaderTitle.setText("Oggi");
        } else if (section.equals("2")) {
            mHeaderTitle.setText("Edizioni di Ieri");
        } else {
            mHeaderTitle.setText("Altre edizioni");
        }

        // The section check above has already confirmed that the first entry holds a Box here.
        final String date = Common.convertDate(mSpace.getBoxes().get(0).getBox().getPublication_date());

        mHeaderDate.setText(date == null ? "" : date);
    }


}
