/*
 * Handles Option with exactly one type argument by wrapping the element type's Moshi adapter in
 * ResultAdapter.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import arrow.core.Option

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ResultAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Annotated types and raw Option are declined with null so that Moshi tries its other
        // factories.
        if (annotations.isNotEmpty()) return null
        if (type !is ParameterizedType) return null

        if (type.rawType != Option::class.java || type.actualTypeArguments.size != 1) return null

        val genericType = type.actualTypeArguments.first()

        return ResultAdapter<Any>(moshi.adapter(genericType))
    }
}
