/*
 * Row that shows a box's text; a tap opens the box's web URL through the app-link router, with the
 * box title added as an androidTitle parameter. binding stores the box for the click handler. A
 * null box is logged and ignored, so any box bound earlier stays in place.
 */
package it.obvara.tg5.view.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Box;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

public class DiLaTuaViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = "DiLaTuaViewHolder";

    private TextView mTitle;
    private Box mBox;

    public DiLaTuaViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.diLaTuaTitle);
        itemView.setOnClickListener(this);
    }

    public void binding(Box mBox) {
        if (mBox == null) {
            Log.w(TAG, "Box is missing ...");
            return;
        }
        this.mBox = mBox;

        String title = mBox.getText();
        mTitle.setText(title);
    }

    @Override
    public void onClick(View v) {

        if (null != mBox && mBox.getContent() != null) {
            // Joins with "&", so the web URL needs to carry a query string already; the title is
            // appended as is.
            RTIApplinks.navigateTo(mBox.getContent().getUrl_web() + "&androidTitle=" + mBox.getTitle());
        }
    }
}
