/*
 * Keeps infinity session values in the private youbora_infinity preferences file. A null context
 * id removes the key, and apply writes asynchronously.
 */
package infinity

import android.content.Context
import android.content.SharedPreferences

class InfinityPrefs(
    context: Context
) {
    val prefs: SharedPreferences = context.getSharedPreferences("youbora_infinity",
        Context.MODE_PRIVATE)

    fun saveContextId(contextId: String?) {
        prefs.edit().putString("context_id", contextId).apply()
    }
}
