package query.engine

import com.google.android.gms.internal.ads.c22
import com.welredor.queryengine.interpreter.QJson

internal class NotEqualsPredicate(val filter: QJson.d_2, private val accessor: PropertyAccessor<Any?>) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Null matches only d_3; the number kinds compare the double view; any other filter kind
        // throws c22.
        return when (filter) {
            is QJson.d_2.e_2 -> accessor.asString(p1) != filter.a
            is QJson.d_2.b_2 -> accessor.asDouble(p1) != filter.a
            is QJson.d_2.c_2 -> accessor.asDouble(p1) != filter.a
            is QJson.d_2.a_2 -> accessor.asBoolean(p1) != filter.a
            is QJson.d_2.d_3 -> p1 != null
            else -> throw c22()
        }
    }

}
