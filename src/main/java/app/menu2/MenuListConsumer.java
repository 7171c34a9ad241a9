/*
 * Forwards each value this RxJava Consumer receives to the presenter's bindStreams, together with
 * the app's disposables; the value is cast to a raw List, so anything else throws
 * ClassCastException.
 */
package app.menu2;

import io.reactivex.functions.Consumer;

import it.obvara.tg5.application.App;

import java.util.List;

import app.ui.ChannelStream;

public final class MenuListConsumer implements Consumer {

    public final App           app;

    public final ChannelStream presenter;

    public MenuListConsumer(
            final App app,
            final ChannelStream presenter) {
        this.app        = app;
        this.presenter  = presenter;
    }

    @Override
    public final void accept(final Object channels) {
        presenter.bindStreams(app.disposables, (List) channels);
    }
}
