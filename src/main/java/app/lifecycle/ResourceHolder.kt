/*
 * Holds one lazily created Closeable and publishes memory-trim levels and resume signals on two
 * PublishSubjects. CallbackDispatcher kind 0 builds the Closeable from factory under this object's
 * lock. releaseCloseable releases it, and the next build creates a new one. Trim levels arrive
 * from ComponentCallbacksListener through AppStateMonitor's sink.
 */
package app.lifecycle

import config.ConfigProvider
import java.io.Closeable

class ResourceHolder(
    configProvider: ConfigProvider,
    factory: () -> Closeable,
) : MemoryPressureSink {
    val configProvider: ConfigProvider = configProvider
    val factory: () -> Closeable = factory
    var closeable: Closeable? = null
    /**
     * PublishSubjects keep no history, so only observers subscribed at the moment of emission
     * receive a level or resume signal.
     */
    val trimLevels = io.reactivex.subjects.PublishSubject.create<Int>()
    val resumeEvents = io.reactivex.subjects.PublishSubject.create<Any>()

    override fun trimMemory(level: Int) {
        trimLevels.onNext(level)
    }

    fun releaseCloseable() = synchronized(this) {
        closeable?.close()
        closeable = null
    }

    override fun close() {
        closeable?.close()
    }

    fun signalResume() {
        resumeEvents.onNext(true)
    }
}
