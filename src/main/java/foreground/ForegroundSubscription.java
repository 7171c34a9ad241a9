/*
 * Holds the state of a one-time foreground wait: the context, a started flag, the lifecycle
 * subscription's Disposable and two queues of PendingDialog.
 */
package foreground;

import android.content.Context;

import dialogs.PendingDialog;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

/**
 * The preflight kit's wait for the app to come back to the foreground: started once, it keeps the
 * subscription to the activity lifecycle's foreground states until the first change arrives.
 */
public class ForegroundSubscription {
    public final Context context;
    // Set once the foreground subscription has been made, so it is made only once.
    public boolean started;
    /**
     * Kept so the foreground subscription can be disposed; null until it is assigned.
     */
    public Disposable foregroundDisposable;
    // Dialogs queued before the first foreground change, and those handed over to be shown.
    public final LinkedList<PendingDialog> pending = new LinkedList<>();
    public final LinkedList<PendingDialog> active = new LinkedList<>();

    public ForegroundSubscription(Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog directly without adding it to or removing it from either queue, so callers
     * keep the queues in step themselves.
     */
    public void show(PendingDialog dialog) {
        dialog.show();
    }
}
