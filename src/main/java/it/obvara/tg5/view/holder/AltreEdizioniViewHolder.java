/*
 * Turns the row into a button that reopens the main screen on the editions section. The
 * constructor sets the orange button's label and registers one click handler on both the label and
 * the whole row. That handler builds the intent.
 */
package it.obvara.tg5.view.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.activity.MainActivity;

public class AltreEdizioniViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = "AltreEdizioniViewHolder";

    public AltreEdizioniViewHolder(View itemView) {
        super(itemView);
        TextView tv = (TextView) itemView.findViewById(R.id.orange_button_text);
        tv.setText(itemView.getResources().getString(R.string.other_edition_label));
        tv.setOnClickListener(this);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(mContext, MainActivity.class);
        final String section = "id.edizioni";
        i.setAction("SECTION");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("DETAIL_SELECTED_MENU", section);
        mContext.startActivity(i);
    }
}
