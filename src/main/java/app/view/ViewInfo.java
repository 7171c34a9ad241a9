/*
 * Snapshot of a view: wraps it in a ViewHandle and records its canonical class name alongside the
 * given config and tag.
 */
package app.view;

import android.view.View;

import handle.ViewHandle;
import viewdata.ViewConfig;

/**
 Raccolta delle informazioni di una view.
 */

public final class ViewInfo {
    public final ViewHandle viewWrapper;
    public final String mTag;
    public final ViewConfig mDelegate;

    /**
     Nome completo della classe della view.
     */
    public final String viewClassName;

    /**
     * Recupera le informazioni della view passata.
     *
     * @param view     View a cui recuperare informazioni.
     * @param delegate Configurazione associata alla view.
     * @param tag      Stringa associata alla view.
     */
    public ViewInfo(View view, ViewConfig delegate, String tag) {
        viewWrapper = new ViewHandle(view);
        // getCanonicalName returns null for anonymous and local classes, so viewClassName can be
        // null.
        viewClassName = view.getClass().getCanonicalName();
        mDelegate = delegate;
        mTag = tag;
    }
}
