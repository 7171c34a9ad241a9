/*
 * Decodes a JSON value as an Arrow Either by trying the right-hand adapter first and then the
 * left, and encodes by delegating to whichever side is present. The input is read once into a
 * plain value tree so that both adapters can parse the same data. Failures that are not fatal are
 * collected through parseOutcome, and both reasons are reported together only when neither side
 * accepts the value.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import arrow.core.Either
import arrow.core.NonFatal

internal class EitherAdapter<L, R>(
    private val leftAdapter: JsonAdapter<L>,
    private val rightAdapter: JsonAdapter<R>
) : JsonAdapter<Either<L, R>>() {
    override fun fromJson(reader: JsonReader): Either<L, R> {
        // Reading the whole value first lets the left adapter try again after the right one has
        // failed, because a streaming reader cannot be rewound.
        val peeked = reader.readJsonValue()

        // Right wins on ambiguity: JSON that both adapters accept, such as a string when both
        // sides are String, always decodes to Right.
        return when (val right: Either<Throwable, R?> = peeked.parseOutcome(rightAdapter)) {
            is Either.Right ->
                Either.Right(
                    value =
                        requireNotNull(
                            right.value,
                            lazyMessage = { "Right value is null" }
                        )
                )

            is Either.Left -> {
                val rightErr = right.value
                when (val left: Either<Throwable, L?> = peeked.parseOutcome(leftAdapter)) {
                    is Either.Right ->
                        Either.Left(
                            value =
                                requireNotNull(
                                    left.value,
                                    lazyMessage = { "Left value is null" }
                                )
                        )

                    is Either.Left -> {
                        val leftErr = left.value
                        // Both messages go into one exception so the caller sees why each side
                        // rejected the input.
                        throw IllegalArgumentException(
                            """
                            |Unable to parse either: 
                            |Right - ${rightErr.localizedMessage}, 
                            |Left - ${leftErr.localizedMessage}
                                """
                                .trimMargin()
                        )
                    }
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Either<L, R>?
    ) {
        when (value) {
            is Either.Right ->
                rightAdapter.toJson(
                    writer,
                    value.value
                )

            is Either.Left ->
                leftAdapter.toJson(
                    writer,
                    value.value
                )

            null -> writer.nullValue()
        }
    }
}

// Parses an already read JSON value; non-fatal failures become a Left, fatal ones are rethrown.
private fun <T> Any?.parseOutcome(adapter: JsonAdapter<T>): Either<Throwable, T?> =
    try {
        // fromJsonValue may return null, hence T?, and fromJson turns a null result into an
        // IllegalArgumentException through requireNotNull.
        Either.Right(adapter.fromJsonValue(this))
    } catch (e: Throwable) {
        if (!NonFatal(e)) throw e
        Either.Left(e)
    }
