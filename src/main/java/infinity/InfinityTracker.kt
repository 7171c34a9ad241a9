/*
 * Holds the state that infinity tracking works with, built from its constructor arguments. The
 * listener list starts with the one listener passed in. dispatcher and sessionStore start null,
 * and nothing here sets them. Listeners receive page navigations and named events with string
 * dimensions.
 */
package infinity

import android.content.Context
import app.network.RequestQueue
import app.transform.SessionTransform
import cdnbalancer.BalancerConfig
import com.google.android.gms.internal.ads.dh_2
import util.ArrayListFactory

class InfinityTracker(
    val context: Context,
    var viewTransform: SessionTransform,
    infinityEventListener: InfinityEventListener,
    val options: BalancerConfig
) {
    val requestBuilder: dh_2 = dh_2()
    var dispatcher: RequestQueue? = null
    var sessionStore: InfinityPrefs? = null
    val listeners: ArrayList<InfinityEventListener> = ArrayListFactory.of(infinityEventListener)

    interface InfinityEventListener {
        fun onNavigation(page: String)

        fun onEvent(name: String, dimensions: Map<String, String>)
    }
}
