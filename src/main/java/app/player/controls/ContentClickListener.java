/*
 * Click handler that asks its NextContentView for the content id at click time and passes that id
 * to the callback's onAction.
 */
package app.player.controls;

import android.view.View;

public final class ContentClickListener implements View.OnClickListener
{
    public final NextContentView view;
    public final BingeCallback callback;

    public ContentClickListener(NextContentView view, BingeCallback callback)
    {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v)
    {
        // The id is read on every click, so whatever the view returns at that moment is what gets
        // sent.
        String contentId = view.getContentId();
        callback.onAction(contentId);
    }
}
