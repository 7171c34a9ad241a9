package foreground;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * The preflight kit's wait for the app to come back to the foreground: started once, it keeps the
 * subscription to the activity lifecycle's foreground states until the first change arrives.
 */
public class ForegroundSubscription {
    public final Context context;
    // Set once the foreground subscription has been made, so it is made only once.
    public boolean started;
    public Disposable foregroundDisposable;

    public ForegroundSubscription(Context context) {
        this.context = context;
    }
}
