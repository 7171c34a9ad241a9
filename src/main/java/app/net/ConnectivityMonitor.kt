/*
 * Publishes the device's connection type as one shared Observable. It first emits NOT_CONNECTED,
 * then waits out any remaining jitter delay, then passes on the values from the source created by
 * SubscribeTask. Because concat subscribes to each part only after the previous one completes, no
 * real reading arrives before the delay ends. distinctUntilChanged drops repeats, so an initial
 * real reading of NOT_CONNECTED is not emitted twice. replay(1) with refCount shares one upstream
 * among all observers and hands late subscribers the latest value.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import app.net.ConnectivityStatusSource.ConnectionType
import app.net.ConnectivityStatusSource.ConnectionType.MOBILE
import app.net.ConnectivityStatusSource.ConnectionType.NOT_CONNECTED
import app.net.ConnectivityStatusSource.ConnectionType.WIFI
import arrow.core.Option
import arrow.core.getOrElse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import app.errors.ErrorReporter
import tasks.SubscribeTask
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ConnectivityMonitor(
    context: Context,
    val errorReporter: ErrorReporter,
    private val coroutineScope: CoroutineScope,
    jitterTimeEnd: Lazy<Long>,
    currentTimeFunc: () -> Long,
) : ConnectivityStatusSource {
    private val currentTime = currentTimeFunc
    internal val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val jitterTimeEnd = jitterTimeEnd
    /**
     * The upstream is subscribed on the single scheduler and observers receive values on the io
     * scheduler.
     */
    private val connectivityStatus: Observable<ConnectionType> = Observable
        .concat(
            Observable.just(NOT_CONNECTED),
            Observable.defer(
                SwitchTask(SwitchTask.ConnectivityObservable, this) as Callable<ObservableSource<ConnectionType>>
            ),
            Observable.create(
                SubscribeTask(
                    ToConnectionType,
                    this,
                    context,
                )
            )
        ).distinctUntilChanged()
        .subscribeOn(Schedulers.single())
        .replay(1)
        .refCount()
        .observeOn(Schedulers.io())

    /**
     * Waits the remaining time until jitterTimeEnd; for example 1500 ms before it gives a 1500 ms
     * timer, and once it has passed the timer is zero.
     */
    fun observeJitteringIfNeeded(): Completable {
        val timeDifference = (jitterTimeEnd.value - currentTime()).coerceAtLeast(0L)
        return Completable.timer(timeDifference, TimeUnit.MILLISECONDS, Schedulers.computation())
    }

    override fun observeStatus(): Observable<ConnectionType> =
        connectivityStatus

    companion object {

        /**
         * This kind value is handed to SubscribeTask to select its branch.
         */
        private const val ToConnectionType = 5

        @Suppress("DEPRECATION")
        fun toConnectionType(connectivityManager: ConnectivityManager): ConnectionType =
            Option.fromNullable(connectivityManager.activeNetworkInfo)
                .map { networkInfo ->
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        WIFI
                    } else {
                        MOBILE
                    }
                }.getOrElse {
                    NOT_CONNECTED
                }
    }
}
