/*
 * Static helpers that generate numeric ids and fetch formatted log text.
 */
package app.coroutines

import ln.c_2
import nq.l_2
import java.util.Locale

object DeviceUtils {

    @JvmStatic
    fun generateId(): String {
        val seconds = System.currentTimeMillis() / 1000
        val microseconds = c_2.a_2.e(100000000L)
        // Pads the seconds to 10 digits and the e value to 8, so 42 and 7 yield
        // "6000000004200000007".
        val value = String.format(Locale.ENGLISH, "%010d%08d", seconds, microseconds)
        return "6$value"
    }

    @JvmStatic
    fun formatLog(detailed: Boolean): String = l_2.a_2.a().c().p(detailed)
}
