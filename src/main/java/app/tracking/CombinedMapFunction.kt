/*
 * Adapts target to an RxJava Function, with kind choosing how target and the input are cast before
 * the call.
 */
package app.tracking

import io.reactivex.functions.Function
import it.mediaset.lab.login.kit.RTILabLoginKit

internal class CombinedMapFunction(
    private val kind: Int,
    private val target: Any
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            // Kinds 0 to 3 treat target as a function, and kind 3 also requires a Long result; any
            // other kind casts target to the login kit and t to Throwable for its refresh-error
            // recovery.
            0 -> (target as (Any?) -> Any?)(t)
            1 -> (target as (Any?) -> Any?)(t)
            2 -> (target as (Any?) -> Any?)(t)
            3 -> (target as (Any?) -> Any?)(t) as Long
            else -> RTILabLoginKit.recoverUserRefreshError(target as RTILabLoginKit, t as Throwable)
        }
    }
}
