/*
 * A closeable tracker for one scope that logs events, can be resumed and accepts a progress value.
 */
package app.tracking

import com.welredor.android.EventProperties
import java.io.Closeable

interface ScopedEventTracker : Closeable {
    fun logEvent(eventName: String, properties: EventProperties?)
    fun resume()
    fun setProgress(progress: Float)
}
