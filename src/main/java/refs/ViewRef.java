/*
 * Holds a View weakly, so this reference alone does not keep it alive.
 */
package refs;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef extends WeakReference<View> {
    public ViewRef(View view) {
        super(view);
    }
}
