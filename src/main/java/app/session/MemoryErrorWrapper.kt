/*
 * Wraps an OutOfMemoryError as the cause of a plain Throwable.
 */
package app.session

class MemoryErrorWrapper(e: OutOfMemoryError) : Throwable(e)
