package query.engine

import android.util.SparseArray

/**
 * Combine adds two numbers as Long; the default initial value is an empty SparseArray.
 */
class SparseArrayAdapter(private val values: Any) : Combiner<Any> {
    constructor() : this(SparseArray<Any>())

    /**
     * The ad SDK's listener role of this merged class: it reached the ad SDK's internal holder,
     * which is not available here.
     */
    fun a(z: Boolean) {
        throw UnsupportedOperationException("ad SDK internal listener is not available")
    }

    override fun combine(a: Any, b: Any): Any {
        return (a as Number).toLong() + (b as Number).toLong()
    }

    override fun identity(): Any {
        return values
    }

}
