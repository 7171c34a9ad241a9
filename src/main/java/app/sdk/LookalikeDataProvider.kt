/*
 * Assembles a LookalikeProvider from the workspace id, a lookalike API client created from the
 * cached Retrofit instance, the session id provider, a LookalikeData store under its own key, and
 * the network error handler. Each call creates a new API proxy and a new store.
 */
package app.sdk

import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.lookalike.api.LookalikeDataApi
import app.rx.StorageKey
import dj.LookalikeProvider

internal class LookalikeDataProvider(
    private val component: SdkComponents,
) : () -> LookalikeProvider {

  override fun invoke(): LookalikeProvider {
    val workspaceId = component.workspaceId
    val api = component.cachedApiRetrofit.create(LookalikeDataApi::class.java)
    val repository = StorageKey.LookalikeDataKey.createTypedStore<LookalikeData>(component.storeContext.value, LookalikeData::class.java)
    return LookalikeProvider(
        workspaceId,
        api,
        component.sessionIdProvider,
        repository,
        component.networkErrorHandler,
    )
  }
}
