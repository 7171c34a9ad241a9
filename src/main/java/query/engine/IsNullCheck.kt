/*
 * Maps any input to a Boolean saying whether it is null.
 */
package query.engine

object IsNullCheck : (Any?) -> Any? {
    override fun invoke(ev: Any?): Any? {
        return ev == null
    }
}
