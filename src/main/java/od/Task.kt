/*
 * Type aliases and one-line extensions that forward to the play-services Task and
 * TaskCompletionSource, so callers use the short names while the behaviour stays the library's. j
 * goes through getResult, which throws for an unfinished or failed task, so callers test n first.
 * c throws IllegalArgumentException from requireNotNull when given a null error, before the source
 * is touched.
 */
package od

/*
 * play-services-tasks (served) under the short names R8 gave it in the first commit: `od.Task` is
 * com.google.android.gms.tasks.Task, `od.i_2` its TaskCompletionSource, and the member names the
 * first commit's Kotlin callbacks call on them (import them from here).
 */

typealias Task<T> = com.google.android.gms.tasks.Task<T>

typealias i_2<T> = com.google.android.gms.tasks.TaskCompletionSource<T>

/** Task.isSuccessful. */
fun <T> Task<T>.n(): Boolean = isSuccessful

/** Task.getResult. */
fun <T> Task<T>.j(): T? = result

/** Task.getException. */
fun <T> Task<T>.i(): Exception? = exception

/** TaskCompletionSource.setResult. */
fun <T> i_2<T>.d(result: T?) = setResult(result)

/** TaskCompletionSource.setException; the caller has checked that there is one. */
fun <T> i_2<T>.c(error: Exception?) = setException(requireNotNull(error))
