/*
 * An error-resume Function for a Single that turns the throwable into a new failed Single.
 */
package mapping

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import it.mediaset.lab.player.kit.PlayerException

/**
 * The error step of the player kit's live request check (kind 2, the only kind built): a failed
 * now/next fetch of the channel becomes a feed PlayerException (category 5) that stops playback
 * at position 0, as the program path does for a failed program fetch.
 */
class ErrorMapper<T>(private val kind: Int) : Function<Throwable, SingleSource<T>> {
    override fun apply(error: Throwable): SingleSource<T> =
        if (kind == 2) Single.error(PlayerException(5, error, true, 0L)) else Single.error(error)
}
