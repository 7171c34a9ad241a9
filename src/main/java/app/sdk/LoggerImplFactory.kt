/*
 * Singleton factory; each invoke builds a separate LoggerImpl.
 */
package app.sdk

import app.logging.LoggerImpl

/**
 * Builds the SDK's logcat logger, with developer mode off.
 */
internal object LoggerImplFactory : () -> LoggerImpl {
    override fun invoke(): LoggerImpl = LoggerImpl()
}
