/*
 * Base for a next-content overlay. The constructor inflates a subclass-chosen layout into this
 * frame and looks up the title, the progress ring, the close button and a subclass-chosen
 * container. bind then fills in the title and wires the close button to ActionClickListener and
 * the container to ContentClickListener, both sharing one callback. Progress reads and writes go
 * straight through to the progress view.
 */
package app.player.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.mediaset.lab.player.kit.internal.skin.CircularProgressView;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.player.kit.internal.skin.view.RTILabImageButton;
import it.mediaset.tg5.android.R;

abstract public class NextContentView extends FrameLayout
{
    public TextView title;
    public CircularProgressView progressView;
    public View container;
    public RTILabImageButton closeButton ;

    public NextContentView(Context context)
    {
        super(context);

        // This runs inside the base constructor, so a subclass's getLayoutId and getContainerId
        // execute before that subclass's own fields are initialized and must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        title = findViewById(R.id.next_content_title);
        progressView = findViewById(R.id.next_content_progress);
        closeButton = findViewById(R.id.next_content_close);
        container = findViewById(getContainerId());
    }

    public abstract int getContainerId();

    public abstract int getLayoutId();

    public abstract String getAnalyticsName();

    public abstract String getContentId();

    public abstract String getTagName();

    /**
     * Each call installs new listeners on both views, so binding again replaces the earlier
     * callback.
     */
    public final void bind( BingeInfo bing, BingeCallback callback)
    {
        setTag(getTagName());
        String titleText = bing.getTitle() ;
        title.setText(titleText);
        closeButton.setOnClickListener(new ActionClickListener(this,callback)) ;
        container.setOnClickListener(new ContentClickListener(this,callback));
    }

    public float getProgress(){
        return progressView.getProgress();
    }

    public void setProgress( int progress ) {
        progressView.setProgress( progress );
    }
}
