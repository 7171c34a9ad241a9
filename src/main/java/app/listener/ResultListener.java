package app.listener;

import highlight.HighlightFilter;

public interface ResultListener {

    public void onEvent(HighlightFilter filter);

}
