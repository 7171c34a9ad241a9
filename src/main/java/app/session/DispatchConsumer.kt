/*
 * One RxJava Consumer class whose behaviour is picked by the integer kind fixed at construction,
 * with payload as the object it acts on and each accepted value as the input. Kind 0 forwards the
 * value to a Kotlin function, kind 2 reacts to player status updates, and the remaining kinds
 * expect a Throwable.
 */
package app.session

import android.view.View
import app.reactive.DeepLinkActivity
import app.sections.HomeFragment
import io.reactivex.functions.Consumer
import it.obvara.tg5.activity.VodActivity
import it.mediaset.lab.player.kit.ContentManager
import it.mediaset.lab.player.kit.PlayerStatus
import it.mediaset.lab.player.kit.RTILabPlayerKit

class DispatchConsumer(val kind: Int, val payload: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    @Throws(java.lang.Exception::class)
    override fun accept(t: Any) {
        // Payload and value are cast without checks, so a mismatch between the kind and what the
        // stream emits throws ClassCastException from accept.
        when (kind) {
            0 -> {
                // The function's return value is discarded.
                val l: Function1<Any?, Any?> = payload as Function1<Any?, Any?>
                l.invoke(t)
            }
            1 -> {
                val holder: DeepLinkActivity = payload as DeepLinkActivity
                val e: Throwable = t as Throwable
                e.message
            }
            2 -> {
                val activity: VodActivity = payload as VodActivity
                val f: PlayerStatus = t as PlayerStatus
                val defaultIndex: Int = VodActivity.DEFAULT_INDEX
                val state: Int = f.state
                // States 2 and 3 both hide the play button and the placeholder; any other state
                // leaves their visibility as it is, and nothing here shows them again.
                if (state == 2) {
                    activity.playButton.setVisibility(View.GONE)
                    activity.placeholder.setVisibility(View.GONE)
                } else {
                    if (state == 3) {
                        activity.playButton.setVisibility(View.GONE)
                        activity.placeholder.setVisibility(View.GONE)
                    }

                }
            }
            3 -> {
                val f: HomeFragment = payload as HomeFragment
                val e: Throwable = t as Throwable
                e.message
            }
            4 -> {
                RTILabPlayerKit.ignorePlayerViewError(payload as RTILabPlayerKit, t as Throwable)
            }
            else -> {
                val i: ContentManager = payload as ContentManager
                val e: Throwable = t as Throwable
            }
        }
    }
}

/**
 * The player kit's error step for a player view stream (DispatchConsumer kind 4): the error is
 * dropped on purpose, so the view's stream ends quietly, as the kits' other ignore steps do.
 */
@Suppress("UNUSED_PARAMETER")
private fun RTILabPlayerKit.Companion.ignorePlayerViewError(kit: RTILabPlayerKit, error: Throwable) {
}
