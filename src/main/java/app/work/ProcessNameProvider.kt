/*
 * Returns the current process name, read from the platform on each access; this requires API 28 or
 * newer.
 */
package app.work

import android.app.Application

object ProcessNameProvider {
    val processName2: String
        get() = Application.getProcessName()
}
