package query.engine

import event.QueryNode

/**
 * An event with an empty name and no values, so every lookup returns null.
 */
class EmptyQuery : QueryNode<Any?>{
    override val name: String
        get() = ""

    override fun valueAt(path: List<String>): Any? = null

    override fun rawValueAt(path: List<String>): Any? = null
}
