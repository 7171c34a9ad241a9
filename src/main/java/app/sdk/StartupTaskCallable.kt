package app.sdk

import android.os.RemoteException
import app.cast.CastListenerRegistration
import io.reactivex.functions.BiPredicate
import io.reactivex.rxkotlin.subscribeBy
import it.mediaset.lab.sdk.CacheStore
import java.util.concurrent.Callable
import app.permission.DefaultPermissionRequester

/**
 * Dispatches on type, so each branch must cast target to the class that branch expects; a
 * mismatched pair throws ClassCastException.
 */
internal class StartupTaskCallable(private val type: Int, private val target: Any?): Callable<Any?> {

  override fun call(): Any? {
    return when (type) {
      0 -> {
        val sdk = target as Sdk
        // Fails fast when the disposables container already reports the flag set, so the main loop
        // is never started twice.
        check(!sdk.disposables.b) { "Welredor has already been initialized" }
        try {
          // Synchronization and the configuration-driven switch run together; on completion the
          // shutdown action resets state, and stream errors go to the reactive error logger.
          sdk.disposables.b(
              io.reactivex.b_2.o(
                  sdk.configProvider.synchronize(),
                  sdk.configProvider.configuration
                      .map(ConfigurationMapper(sdk))
                      .distinctUntilChanged(BiPredicate(ConfigurationComparator))
                      .switchMapCompletable(ConfigurationSwitcher(sdk)),
              )
                  .j(SdkShutdownAction(sdk))
                  .u(io.reactivex.schedulers.a_2.c)
                  .subscribeBy(onError = ReactiveErrorLogger(sdk)),
          )
        } catch (e: Throwable) {
          // Errors thrown while assembling the chain are logged rather than rethrown, so the
          // caller still receives Unit.
          sdk.logError("Unhandled error starting main reactive loop", e)
        }
        Unit
      }
      1 -> {
        val registration = target as CastListenerRegistration
        val sessionManager = registration.castContext.a()
        val listener = registration.listener
        // Asserts the main thread before touching the session manager.
        jc.n_2.d("Must be called from the main thread.")
        if (listener != null) {
          try {
            // A RemoteException from the cast service is logged and swallowed, and the branch
            // still returns the completed value.
            sessionManager.a.W3(yb.n0_2(listener))
          } catch (e: RemoteException) {
            yb.k_2.c.b(
                "Unable to call %s on %s.",
                "removeSessionManagerListener",
                yb.i0_2::class.java.simpleName,
            )
          }
        }
        io.reactivex.internal.operators.completable.e_2.a
      }
      // Persists the flag with commit, so the write is synchronous and the boolean result is
      // returned.
      2 -> v5.a_2.a((target as DefaultPermissionRequester).fragment).edit().putBoolean(123.toString(), true).commit()
      else -> {
        // Clears the memory cache and then the entry map; both are emptied before the completed
        // value is returned.
        val cache = target as CacheStore
        cache.memoryCache.evictAll()
        cache.entries.clear()
        io.reactivex.internal.operators.completable.e_2.a
      }
    }
  }
}
