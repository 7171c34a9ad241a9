/*
 * Builds a new ThirdPartyDataStore on each call. It combines a ThirdPartyDataApi created on the
 * API Retrofit client, the network error handler, and a typed store under
 * StorageKey.ThirdPartyDataKey in the container's store context.
 */
package app.sdk

import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.squareup.moshi.Types
import app.rx.StorageKey
import thirdparty.ThirdPartyDataStore

internal class ThirdPartyDataProvider(private val container: SdkComponents) : () -> ThirdPartyDataStore {

    override fun invoke(): ThirdPartyDataStore {
        val api = container.apiRetrofit.create(ThirdPartyDataApi::class.java)
        val storeContext = container.storeContext.value
        val stringMapType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val stringListType = Types.newParameterizedType(List::class.java, String::class.java)
        // The Moshi type is built by hand as Pair<Map<String,String>, Map<String,List<String>>>.
        // It must match the generic argument, because that argument is erased at run time.
        val adapter = StorageKey.ThirdPartyDataKey.createTypedStore<Pair<Map<String, String>, Map<String, List<String>>>>(
            storeContext,
            Types.newParameterizedType(
                Pair::class.java,
                stringMapType,
                Types.newParameterizedType(Map::class.java, String::class.java, stringListType),
            ),
        )
        val networkErrorHandler = container.networkErrorHandler
        return ThirdPartyDataStore(api, networkErrorHandler, adapter)
    }
}
