/*
 * Runs one of four unrelated tasks chosen by type against a target cast to the expected class.
 * Type 0 starts the SDK's main reactive loop on the io scheduler and returns Unit, 1 detaches the
 * cast session listener, 2 writes a true preference flag and returns the commit result, and any
 * other type empties a timed LRU cache; 1 and the default return a completed Completable.
 */
package app.sdk

import androidx.preference.PreferenceManager
import app.cast.CastPlayerController
import com.google.android.gms.cast.framework.Session
import io.reactivex.Completable
import io.reactivex.functions.BiPredicate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import it.mediaset.lab.sdk.TimedLruCache
import java.util.concurrent.Callable
import app.permission.DefaultPermissionRequester

internal class StartupTaskCallable(private val type: Int, private val target: Any?): Callable<Any?> {

  override fun call(): Any? {
    return when (type) {
      0 -> {
        val sdk = target as Sdk
        // This check sits outside the try, so an already disposed composite throws
        // IllegalStateException to the caller instead of being logged.
        check(!sdk.disposables.isDisposed) { "Welredor has already been initialized" }
        // distinctUntilChanged skips a mapped configuration equal to the previous one, and
        // switchMapCompletable disposes the running ConfigInitAction completable when a different
        // configuration arrives.
        try {
          // Synchronization and the configuration-driven switch run together; on completion the
          // shutdown action resets state, and stream errors go to the reactive error logger.
          sdk.disposables.add(
              Completable.mergeArray(
                  sdk.configRefresher.refresh(),
                  sdk.configProvider.configuration
                      .map(ConfigurationMapper(sdk))
                      .distinctUntilChanged(BiPredicate(ConfigurationComparator))
                      .switchMapCompletable(ConfigInitAction(sdk)),
              )
                  .doFinally(SdkShutdownAction(sdk))
                  .subscribeOn(Schedulers.io())
                  .subscribeBy(onError = ReactiveErrorLogger(sdk)),
          )
        } catch (e: Throwable) {
          // Only errors thrown while building or subscribing land here; errors emitted later go to
          // ReactiveErrorLogger.
          sdk.loggerImpl.error(e) { "Unhandled error starting main reactive loop" }
        }
        Unit
      }
      1 -> {
        val controller = target as CastPlayerController
        // Stops listening to the cast sessions; the session manager asserts the main thread.
        controller.sharedSessionManager?.sessionManager
            ?.removeSessionManagerListener(controller.sessionListener, Session::class.java)
        Completable.complete()
      }
      // commit writes synchronously and returns whether the write succeeded.
      2 -> PreferenceManager.getDefaultSharedPreferences((target as DefaultPermissionRequester).fragment).edit().putBoolean(123.toString(), true).commit()
      else -> {
        val cache = target as TimedLruCache<*, *>
        cache.values.evictAll()
        cache.timestamps.clear()
        Completable.complete()
      }
    }
  }
}
