/*
 * Shows the "other editions" button. A tap on the button or anywhere on the row starts
 * MainActivity with the SECTION action and asks it to select the editions menu entry.
 */
package holders;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import it.obvara.tg5.activity.MainActivity;
import it.mediaset.tg5.android.R;

public final class OtherEditionsHolder extends BoxViewHolder implements View.OnClickListener {

    public OtherEditionsHolder(View view) {
        super(view);
        TextView button = (TextView) view.findViewById(R.id.orange_button_text);
        Resources res = view.getResources();
        button.setText(res.getString(R.string.other_edition_label));
        button.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("SECTION");
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DETAIL_SELECTED_MENU", "id.edizioni");
        context.startActivity(intent);
    }
}
