/*
 * Expands the app bar of a CoordinatorLayout that directly holds a scroll container, then shrinks
 * and scrolls that container by the distance the expansion moved it. It finds the
 * CoordinatorLayout parent and its first AppBarLayout child, returning null if either is missing.
 * Otherwise all view changes run on the injected dispatcher, and it returns a snapshot holding
 * weak references and the height the container's layout params had before any change.
 */
package com.solraren.android.sdk

import android.view.View
import android.view.ViewParent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class AppBarHandler {

    internal constructor(dispatcherMain: CoroutineDispatcher) {
        this.dispatcher = dispatcherMain
    }

    /**
     * Defaults to the main dispatcher, since Android views must be changed on the UI thread.
     */
    internal constructor() : this(Dispatchers.Main)

    private val dispatcher: CoroutineDispatcher

    suspend fun prepareAppBar(scrollTarget: ScrollTarget): AppBarSnapshot? {
        val scrollContainer: View = scrollTarget.scrollContainer
        val parent: ViewParent? = scrollContainer.parent
        val coordinatorLayout: CoordinatorLayout =
            parent as? CoordinatorLayout ?: return null
        val appBarLayout: AppBarLayout = coordinatorLayout.children
            .filter(AppBarLayoutFilter)
            .firstOrNull() as AppBarLayout? ?: return null

        return withContext(dispatcher) {
            val snapshot = AppBarSnapshot(
                WeakReference(appBarLayout),
                WeakReference(scrollContainer),
                scrollContainer.getLayoutParams().height
            )
            val initialY = scrollContainer.getY()
            appBarLayout.setExpanded(true, false)
            appBarLayout.awaitLayout()
            // Example: a container at Y 100 before expansion and 250 after gives an offset of 150;
            // toInt truncates any fractional part.
            val scrollOffset = (scrollContainer.getY() - initialY).toInt()
            // Update height and bounds
            val params = scrollContainer.getLayoutParams()
            // With a height of 1000 and an offset of 150 the new height is 850, so the bottom edge
            // stays where it was before the container moved down.
            params.height = scrollContainer.height - scrollOffset
            scrollContainer.setLayoutParams(params)
            scrollContainer.awaitLayout()
            // Reveal elements hidden by the app bar at the top
            scrollContainer.scrollBy(0, scrollOffset)
            snapshot
        }
    }

    class AppBarSnapshot internal constructor(
        val appBarLayout: WeakReference<AppBarLayout>,
        val scrollContainer: WeakReference<View>,
        val initialHeight: Int
    )
}
