/*
 * Receives memory-trim levels and can be closed; ResourceHolder implements it, and AppStateMonitor
 * exposes it as its sink.
 */
package app.lifecycle

import java.io.Closeable

interface MemoryPressureSink : Closeable {
    fun trimMemory(level: Int)
}
