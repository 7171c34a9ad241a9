/*
 * A Modifier.Element that can also return its JSON configuration as a k_2.
 */
package app.text

import app.support.Modifier
import com.google.gson.internal.k_2

interface ConfigSource: Modifier.Element {
    fun getJsonConfig(): k_2
}
