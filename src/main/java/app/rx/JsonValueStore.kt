/*
 * Persists values of one type as JSON strings in a Repository, using a Moshi adapter built once
 * for the given type. Reads decode the stored string, writes encode before storing, and getRaw
 * returns the stored string undecoded.
 */
package app.rx

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import arrow.core.None
import arrow.core.Option
import app.errors.ErrorReporter
import java.io.IOException
import java.lang.reflect.Type

internal class JsonValueStore<T>(
  private val repository: Repository,
  type: Type,
  moshi: Moshi,
  private val errorReporter: ErrorReporter
) : KeyValueStore<T> {

  private val adapter: JsonAdapter<T> = moshi.adapter(type)

  /**
   * A missing string, a JSON null, or malformed or mistyped JSON all yield null; only the last two
   * are reported.
   */
  override fun get(key: String): T? = Option.fromNullable(repository.getString2(key)).flatMap {
    try { Option.fromNullable(adapter.fromJson(it)) } catch (e: IOException) {
      errorReporter.report("Error decoding json string", e)
      None
    } catch (e: JsonDataException) {
      errorReporter.report("Error decoding json string", e)
      None
    }
  }.orNull()

  override fun set(value: T?, key: String) {
    // A null value reaches the repository as a null string.
    val string = Option.fromNullable(value).map { adapter.toJson(it) }.orNull()

    repository.putString2(key, string)
  }

  override fun getRaw(key: String): String? = repository.getString2(key)
}
