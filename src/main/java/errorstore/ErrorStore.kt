package errorstore

import errormodel.ErrorReport
import java.util.Date

/**
 * Keeps the SDK's own errors until they are sent.
 */
interface ErrorStore {
    /**
     * Drops the errors older than [retentionBoundary], then keeps [error] unless [maxErrors] are
     * already kept: the new row id, or null when the error was not kept.
     */
    fun save(error: ErrorReport, retentionBoundary: Date, maxErrors: Int): Long?
}
