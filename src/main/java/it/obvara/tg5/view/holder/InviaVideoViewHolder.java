/*
 * Row inviting the user to send a video. binding copies the box text into the label and the
 * uppercased title into the button. A tap on the row or the button opens the box's web URL through
 * the app-link router. A null box at binding is logged and ignored, keeping any box bound earlier.
 */
package it.obvara.tg5.view.holder;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

public class InviaVideoViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = "InviaVideoViewHolder";

    private RelativeLayout mandaTuoVideo;
    private CustomFontTextView mandaTuoVideoLabel;
    private CustomFontTextView mandaTuoVideoBtnLabel;
    private Box mBox;

    public InviaVideoViewHolder(View itemView) {
        super(itemView);
        mandaTuoVideo = (RelativeLayout) itemView.findViewById(R.id.diLaTuaRlButton);
        mandaTuoVideoLabel = (CustomFontTextView) itemView.findViewById(R.id.diLaTuaTitle);
        mandaTuoVideoBtnLabel = (CustomFontTextView) itemView.findViewById(R.id.diLaTuaBtn);
        itemView.setOnClickListener(this);
        mandaTuoVideo.setOnClickListener(this);
    }

    public void binding(Box mBox) {

        if (mBox == null) {
            Log.w(TAG, "Box is missing...");
            return;
        }
        this.mBox = mBox;

        mandaTuoVideoLabel.setText(mBox.getText());
        // A box without a title shows an empty button label.
        mandaTuoVideoBtnLabel.setText(mBox.getTitle() != null ? mBox.getTitle().toUpperCase() : "");
    }

    @Override
    public void onClick(View v) {

        // Both the row and the inner button arrive here, because the constructor registers this
        // holder as the listener on each of them.
        if (mBox != null) {
            RTIApplinks.navigateTo(mBox.getContent().getUrl_web());
        }

    }


}
