/*
 * Holds small static string, map and null-check helpers, plus a BiFunction that pairs its two
 * inputs.
 */
package androidx.activity

import android.net.Uri
import android.util.Pair

import io.reactivex.functions.BiFunction

import java.util.HashMap

import kotlin.jvm.internal.Intrinsics

class i_2 : BiFunction<Any, Any, Any> {

  companion object {
    @JvmStatic
    fun concatWithUri(pairFirst: String, pairSecond: Uri) = StringBuilder(pairFirst).append(pairSecond).toString()

    /**
     * Returns all of sb's contents, including any text already in it, and leaves sb changed.
     */
    @JvmStatic
    fun appendTwo(sb: StringBuilder, first: String, second: String): String {
      sb.append(first)
      sb.append(second)
      return sb.toString()
    }

    @JvmStatic
    fun singletonMap(key: String, value: String): HashMap<String, String> {
      val map = HashMap<String, String>()
      map[key] = value
      return map
    }

    @JvmStatic
    fun requireNonNullMessage(obj: Int, name: String?) {
      // A value of 0 passes null to checkNotNullParameter, which throws a NullPointerException
      // naming the parameter. Any other value returns normally.
      if (obj == 0) {
        Intrinsics.checkNotNullParameter(null, name)
      }
    }
  }

  /**
   * Nests the incoming Pair as the first element of a new Pair. The casts throw ClassCastException
   * on other types.
   */
  override fun apply(pair: Any, value: Any): Any = Pair.create(pair as Pair<*, *>, value as String)
}
