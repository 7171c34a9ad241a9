/*
 * Base activity that shows an indefinite red snackbar while connectivity is lost and owns a
 * CompositeDisposable whose subscriptions end when the activity is destroyed. It registers a
 * connectivity broadcast receiver in onCreate and onStart and unregisters it in onStop. For
 * subclasses whose requiresLive() returns true, onCreate also subscribes to the live channel
 * stream and to the editions fetch. The fetched list reaches TaggedConsumer tag 0, which binds it
 * into liveEvents with this activity's disposables, and errors reach TaggedHandler tag 0.
 */
package app.reactive;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import app.config.RemoteConfigRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.module.rtisdkconfig.view.webview.ConnectivityReceiver;
import it.obvara.tg5.module.rtisdkconfig.view.webview.ConnectivityReceiver.ConnectivityListener;
import app.ui.ChannelStream;

public abstract class NetworkAwareActivity extends AppCompatActivity {
    public final ChannelStream liveEvents = new ChannelStream();
    /**
     * Replaced with a fresh container in onCreate, so anything added before onCreate runs is
     * disposed there rather than in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ConnectivityReceiver connectivityReceiver;
    /** Snackbar mostrata quando la rete e' assente. */
    public Snackbar offlineSnackbar;
    public boolean receiverRegistered;

    /** Aggiunge una sottoscrizione che viene rilasciata in {@code onDestroy}. */
    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A disposed CompositeDisposable disposes anything added to it afterwards, so a new one is
        // needed; any earlier container is disposed first so its subscriptions do not outlive this
        // call.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables = new CompositeDisposable();

        String string = getString(R.string.no_connection);
        View decorView = getWindow().getDecorView().getRootView();
        // When there is no decor view, neither snackbar nor receiver is created and
        // connectivityReceiver stays null, which makes onStart skip registration.
        if (decorView != null) {
            offlineSnackbar = Snackbar.make(decorView, string, Snackbar.LENGTH_INDEFINITE);
            offlineSnackbar.getView().setBackgroundColor(Color.RED);
            connectivityReceiver = new ConnectivityReceiver();
            connectivityReceiver.receivers.add(new ConnectivityListener() {
                @Override
                public void onConnectivityRestored() {
                    offlineSnackbar.dismiss();
                }

                @Override
                public void onConnectivityLost() {
                    offlineSnackbar.show();
                }
            });
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
        }
        // Both subscriptions deliver on the main thread and are held in disposables, so they end
        // in onDestroy.
        if (requiresLive()) {
            addDisposable(liveEvents.liveSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SwitchDispatcher(0, this)));
            Disposable disposable = RemoteConfigRepository.getInstance().fetchEditions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaggedConsumer(0, this), new TaggedHandler(0, this));
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        final ConnectivityReceiver r = connectivityReceiver;
        if (r != null) {
            registerReceiver(r, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        final ConnectivityReceiver r = connectivityReceiver;
        if (r != null || !receiverRegistered) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // catching it lets onStop still clear the flag and call super.
                unregisterReceiver(r);
            } catch (final IllegalArgumentException e) {
                e.getMessage();
            }
            receiverRegistered = false;
        }
        super.onStop();
    }

    /** Indica se la pagina deve sottoscriversi alla diretta. */
    public abstract boolean requiresLive();

    public abstract void onLiveChanged(LiveItem live);
}
