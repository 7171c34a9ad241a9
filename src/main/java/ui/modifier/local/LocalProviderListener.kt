/*
 * Modifier element that is told when a local provider becomes attached.
 */
package ui.modifier.local

import app.support.Modifier

interface LocalProviderListener : Modifier.Element {
    fun onProviderAttached(provider: LocalProvider)
}
