package query.engine

import ads.AdHolder
import android.util.SparseArray
import com.google.android.gms.internal.ads.rf0

/**
 * Combine adds two numbers as Long; the default initial value is an empty SparseArray.
 */
class SparseArrayAdapter(private val values: Any) : Combiner<Any>, rf0 {
    constructor() : this(SparseArray<Any>())

    /**
     * Requires values to be an AdHolder, or the cast throws.
     */
    override fun a(z: Boolean) {
        (values as AdHolder).delegate?.I0()
    }

    override fun combine(a: Any, b: Any): Any {
        return (a as Number).toLong() + (b as Number).toLong()
    }

    override fun identity(): Any {
        return values
    }

}
