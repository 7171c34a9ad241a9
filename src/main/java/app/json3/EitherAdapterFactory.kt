/*
 * Lets Moshi handle parameterized Either types by building an EitherAdapter from element adapters
 * that come from the same Moshi instance, so any registered type can sit on either side.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import arrow.core.Either

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object EitherAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Returning null declines the request, so annotated or raw Either types fall through to
        // other factories.
        if (annotations.isNotEmpty() || type !is ParameterizedType) return null

        if (type.rawType != Either::class.java || type.actualTypeArguments.size != 2) return null
        val leftType = type.actualTypeArguments.first()!!
        val rightType = type.actualTypeArguments.last()!!

        return EitherAdapter<Any?, Any?>(
            leftAdapter = moshi.adapter(leftType),
            rightAdapter = moshi.adapter(rightType)
        )
    }
}
