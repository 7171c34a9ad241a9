/*
 * Event with an empty name whose value lookups return null for every path.
 */
package query.engine

import query.model.Event

class EmptyQuery : Event<Any?>{
    override val name: String
        get() = ""

    override fun valueAt(path: List<String>): Any? = null

    override fun rawValueAt(path: List<String>): Any? = null
}
