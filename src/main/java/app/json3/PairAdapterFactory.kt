/*
 * Supplies PairAdapter for Pair<A, B>, resolving each element's adapter from the same Moshi
 * instance so any registered type fits either position.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object PairAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Returning null leaves annotated requests and the raw Pair class to other factories.
        if (annotations.isNotEmpty() || type !is ParameterizedType) return null

        if (type.rawType != Pair::class.java || type.actualTypeArguments.size != 2) return null
        val leftType = type.actualTypeArguments.first()!!
        val rightType = type.actualTypeArguments.last()!!

        return PairAdapter<Any?, Any?>(
            leftAdapter = moshi.adapter(leftType),
            rightAdapter = moshi.adapter(rightType)
        )
    }
}
