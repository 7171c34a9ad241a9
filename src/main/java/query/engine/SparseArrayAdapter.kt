package query.engine

import android.util.SparseArray

/**
 * Combine adds two numbers as Long; the default initial value is an empty SparseArray.
 */
class SparseArrayAdapter(private val values: Any) : Combiner<Any> {
    constructor() : this(SparseArray<Any>())

    /**
     * Was the Google Mobile Ads SDK's internal listener (`com.google.android.gms.internal.ads.rf0`),
     * merged here by R8: it called `I0()` on the delegate of that SDK's holder given as [values].
     * Only that SDK (not served) called it; the one caller builds this adapter over a Long.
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
