/*
 * Row with a horizontal slider of boxes. The constructor gives the slider an empty adapter. For
 * the rubriche variant it shows a separate header, filled once from the space's title and text.
 * binding() later hands the box list to the adapter. The "see all" arrow opens the rubriche
 * section through an app link, whatever the space.
 */
package it.obvara.tg5.view.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.bean.section.homepage.Space;
import it.obvara.tg5.custom.SliderRecyclerViewAdapter;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

import java.util.List;

public class RubricheViewHolder extends BaseViewHolder {

    private final static String TAG = "RubricheViewHolder";

    private ImageView headerIcon;
    private TextView headerTitle;
    private RecyclerView slider;
    private LinearLayout mVediTutte;
    private TextView mSubTitleRubriche;
    private SliderRecyclerViewAdapter sliderRecyclerViewAdapter;

    public RubricheViewHolder(View itemView, Space space, boolean isBoxRubriche) {
        super(itemView);
        headerIcon = (ImageView) itemView.findViewById(R.id.icon);
        headerTitle = (TextView) itemView.findViewById(R.id.titleSpaceBox);
        slider = (RecyclerView) itemView.findViewById(R.id.recyclerBoxes);
        mVediTutte = (LinearLayout) itemView.findViewById(R.id.action_veditutti);


        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        slider.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with null data; items appear only once binding calls setList.
        sliderRecyclerViewAdapter = new SliderRecyclerViewAdapter(null, null, isBoxRubriche);
        slider.setAdapter(sliderRecyclerViewAdapter);
        slider.setNestedScrollingEnabled(false);

        if (isBoxRubriche){
            itemView.findViewById(R.id.header_box_rubriche).setVisibility(View.VISIBLE);
            // headerTitle now points to the rubriche header's title view instead of the generic
            // one found above. These header texts come from the space passed at construction and
            // are not refreshed by binding.
            headerTitle = (TextView) itemView.findViewById(R.id.titleSpaceBoxRubriche);
            mSubTitleRubriche = (TextView) itemView.findViewById(R.id.seeAllSpaceBoxRubriche);

            headerTitle.setText(space.getTitle());
            mSubTitleRubriche.setText(space.getText());
        }


        mVediTutte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RTIApplinks.navigateTo("tg5://app.news.example/sezione?id=id.rubriche");
            }
        });

    }

    public void binding(List<Boxes> boxes){
        // Each call replaces the slider's whole list with the given boxes.
        sliderRecyclerViewAdapter.setList(boxes);
    }
}
