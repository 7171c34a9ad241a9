package app.sdk

import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.squareup.moshi.Types
import storage.RepositoryAdapter
import thirdparty.ThirdPartyDataStore

class ThirdPartyDataProvider(private val container: SdkComponents) : () -> ThirdPartyDataStore {

    override fun invoke(): ThirdPartyDataStore {
        // Uses the non-cached API Retrofit instance, key 2.
        val api = container.apiRetrofit.create(ThirdPartyDataApi::class.java)
        val adapterFactory = RepositoryAdapter.Factory
        val storeFactory = container.storeFactory
        // The stored value type is Pair<Map<String, String>, Map<String, List<String>>>. Changing
        // it breaks reading data already persisted with this adapter.
        val stringMapType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val stringListType = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = adapterFactory.create(
            storeFactory,
            Types.newParameterizedType(
                Pair::class.java,
                stringMapType,
                Types.newParameterizedType(Map::class.java, String::class.java, stringListType),
            ),
        )
        val networkErrorHandler = container.networkErrorHandler
        val clientInfo = container.clientInfo
        return ThirdPartyDataStore(api, networkErrorHandler, adapter, clientInfo)
    }
}
