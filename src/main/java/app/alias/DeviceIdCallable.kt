package app.alias

import analytics.CompositeCallback
import android.content.Context
import android.os.Build
import app.reactive.TaggedMapper
import io.reactivex.Single
import it.mediaset.lab.login.kit.MappingFunction
import it.mediaset.lab.ovp.kit.KitMapper
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.SdkConstants
import it.mediaset.lab.sdk.internal.AdvertisingIdProvider
import it.mediaset.lab.sdk.internal.AdvertisingIdSource
import it.mediaset.lab.sdk.internal.PlayServicesAdvertisingIdProvider
import com.google.android.gms.common.GoogleApiAvailability
import java.util.concurrent.Callable

/**
 * Callable whose behavior depends on kind; first and second are cast to different types in each
 * branch.
 */
internal class DeviceIdCallable<T>(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Callable<T> {

    /** Typed for the callers' `Single.defer` (kind 1 gives a Single; kind 0 gives Unit and is called as a plain Callable). */
    @Suppress("UNCHECKED_CAST")
    override fun call(): T = callAny() as T

    fun callAny(): Any? {
        when (kind) {
            // Kind 0 deletes stored aliases for the given tag and returns Unit.
            0 -> run {
                val storage = first as AliasStorageImpl
                val tag = second as String
                storage.dao.deleteAll(tag)
                return Unit
            }

            else -> return kotlin.run {
                val context = first as Context
                val headers = second as Map<String, String>?
                // The first commit read `SdkConstants.names` here into this unused local; no file holds its value.
                val names: List<String> = emptyList()
                var idProvider: AdvertisingIdSource? = null
                // Provider choice goes in order: Play Services first, then Amazon devices, then
                // the header lookup.
                val hasPlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
                if (hasPlayServices) {
                    idProvider = PlayServicesAdvertisingIdProvider(context)
                } else if (Build.MANUFACTURER.equals("Amazon", ignoreCase = true)) {
                    idProvider = AdvertisingIdProvider(context)
                } else {
                    // Without an id provider but with headers, the result comes from the headers
                    // and falls back to the empty AuthResponse on error.
                    headers?.let {
                        val firstMatch = Single.just(it).flattenAsObservable { headers -> headers.entries }
                            .filter(CompositeCallback(11))
                            .map(KitMapper(3))
                            .firstOrError()
                        val mapped = firstMatch.map(TaggedMapper(2))
                        val body = mapped.map(MappingFunction(2))
                        return body.onErrorReturnItem(AuthResponse.EMPTY)
                    }
                }
                // If no provider was found and the headers are null, the response is built from a
                // null id.
                val id = if (idProvider != null) idProvider.getId() else null
                return Single.just(AuthResponse.ofNullable(id))
            }
        }
    }
}
