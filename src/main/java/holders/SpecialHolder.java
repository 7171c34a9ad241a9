/*
 * Shows a single special. The header has an optional upper-cased section title and an icon, and
 * the card shows title, subtitle, image and a "Rivedi lo speciale" button. A tap on the card or
 * the button plays the bound item. The see-all link opens the specials section through
 * SpecialsClickListener.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;
import ik.NewsItem;
import ik.SpaceItem;

/**
 * ViewHolder per speciali singoli.
 */

public final class SpecialHolder extends BoxViewHolder implements View.OnClickListener {

    public final CustomFontTextView titleView;

    public final CustomFontTextView subtitleView;

    public final CustomFontTextView buttonTextView;

    public final ImageView imageView;

    public final RelativeLayout dotsBox;

    public final ImageView dotsView;

    public final RelativeLayout timingContainer;

    public NewsItem item;

    public SpecialHolder(View view, SpaceItem section) {
        super(view);
        TextView titleSectionView = (CustomFontTextView) view.findViewById(R.id.titleSpaceBox);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        LinearLayout vedi = (LinearLayout) view.findViewById(R.id.action_veditutti);
        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.orange_button_layout);
        titleView = (CustomFontTextView) view.findViewById(R.id.relatedTitle);
        subtitleView = (CustomFontTextView) view.findViewById(R.id.relatedSubTitle);
        buttonTextView = (CustomFontTextView) view.findViewById(R.id.orange_button_text);
        dotsView = (ImageView) view.findViewById(R.id.dots);
        dotsBox = (RelativeLayout) view.findViewById(R.id.dots_box);
        timingContainer = (RelativeLayout) view.findViewById(R.id.timingContainer);
        imageView = (ImageView) view.findViewById(R.id.image_item);
        vedi.setOnClickListener(new SpecialsClickListener());
        button.setOnClickListener(this);
        // Boolean.TRUE.equals treats a null showTitle as false, so the title appears only when it
        // is explicitly true. section.title must then be non-null.
        if (Boolean.TRUE.equals(section.showTitle)) {
            titleSectionView.setText(section.title.toUpperCase());
        }
        // section icon loaded from a local drawable resource
        try {
            Picasso loader = Picasso.get();
            // Picasso's int overload loads an Android resource id. An IllegalArgumentException
            // from Picasso is swallowed, leaving the icon unchanged.
            loader.load(2131231529).into(icon, null);
        } catch (IllegalArgumentException e) {

        }
        view.setOnClickListener(this);
        titleView.applyCustomFont(view.getContext(), "ExtraBold");
        buttonTextView.setText("Rivedi lo speciale");
        // Dots and timing are hidden because this card only offers replaying the special.
        dotsView.setVisibility(View.GONE);
        timingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        //if we have a null item, do nothing
        if (item == null) return;

        // playVideo also returns without effect when the item's content is null.
        playVideo(item);
    }
}
