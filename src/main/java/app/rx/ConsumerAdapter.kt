/*
 * Runs one of three Rx consumer actions picked by kind. Kind 0 passes the item to a function
 * payload. Kind 1 ignores the item and shows a fixed error dialog on the activity payload. Any
 * other kind pushes the item, as an AuthResponse, into a BehaviorSubject payload.
 */
package app.rx

import io.reactivex.functions.Consumer
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.sdk.AuthResponse

/** Consumer whose behaviour is selected by [kind]. */
class ConsumerAdapter(val kind: Int, val payload: Any): Consumer<Any> {

    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                (payload as (Any) -> Any).invoke(t)
            }
            1 -> (payload as StreamingActivtiy).showErrorDialog("Si \u00e8 verificato un errore nella riproduzione video")
            else -> (payload as io.reactivex.subjects.BehaviorSubject<AuthResponse<*>>).onNext(t as AuthResponse<*>)
        }
    }
}

typealias ErrorHandlerAdapter = ConsumerAdapter
