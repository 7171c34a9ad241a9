/*
 * Bridges the bundle callback to a Task: the Bundle arriving through onBundleResult becomes the
 * result of the stored TaskCompletionSource, with no checks on it.
 */
package cast;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BundleResultCallbackC extends BundleCallbackStub {
    public final TaskCompletionSource taskSource;

    public BundleResultCallbackC(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // cast.BundleCallbackStub, cast.BundleCallback
    public final void onBundleResult(Bundle bundle) {
        this.taskSource.setResult(bundle);
    }
}
