/*
 * Shows the live box. It hides the timing and dots views, ends with the text container visible,
 * and opens the fixed live deep link on any tap. No bound item is needed.
 */
package holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;

/**
 * Live ViewHolder.
 */

public final class LiveHolder extends BoxViewHolder implements View.OnClickListener {

    public final ImageView imageView;

    public final CustomFontTextView titleView;

    public final CustomFontTextView subtitleView;

    public LiveHolder(View view) {
        super(view);

        view.findViewById(R.id.timingContainer).setVisibility(View.GONE);

        view.findViewById(R.id.text_container).setVisibility(View.GONE);
        view.findViewById(R.id.dots).setVisibility(View.GONE);
        Context context = view.getContext();

        titleView = (CustomFontTextView) view.findViewById(R.id.title_video_cover);
        subtitleView = (CustomFontTextView) view.findViewById(R.id.subtitle_video_cover);
        imageView = (ImageView) view.findViewById(R.id.image_item);

        // text_container was hidden a few lines above; this call is the one that takes effect, so
        // it ends visible.
        view.findViewById(R.id.text_container).setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike openVideoUrl, this call has no try block around it, so an exception from the
        // handler propagates out of onClick.
        DeepLinkHandler.openUrl("tg5://app.tg5.it/live", false);

    }
}
