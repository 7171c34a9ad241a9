/*
 * Looks up the device's advertising id once, when the provider is constructed, and publishes it as
 * the alias for the tag "aaid" through AliasProvider's setAlias and clearAlias. The lookup runs on
 * RxJava's io scheduler, and with no observeOn the result callbacks also run on that thread.
 */
package com.welredor.android.aaid

import app.identify.AliasProvider
import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Callable

@Keep
internal class AaidAliasProvider(
    private val context: Context
) : AliasProvider(TAG) {
    internal companion object {
        private const val TAG = "aaid"

        /** The lookup of the advertising id info, run off the main thread. */
        @JvmStatic
        fun advertisingIdInfo(provider: AaidAliasProvider): AdvertisingIdClient.Info =
            AdvertisingIdClient.getAdvertisingIdInfo(provider.context)
    }

    init {
        // Looks up the advertising id info, then sets or clears the alias
        Single.fromCallable(Callable { advertisingIdInfo(this) })
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                { throwable ->
                    if (throwable !is IOException && throwable !is GooglePlayServicesNotAvailableException) {
                        // Failures that are IOException or GooglePlayServicesNotAvailableException
                        // are dropped without a report. Any other error goes to reportError. In
                        // every failure case the alias stays as it was.
                        reportError(throwable)
                    }
                },
                { info ->
                    val id: String? = info.id
                    // When limited ad tracking is on or no id comes back, the alias is cleared so
                    // that no earlier id stays published.
                    if (info.isLimitAdTrackingEnabled || id == null) clearAlias() else setAlias(id)
                }
            )
    }
}
