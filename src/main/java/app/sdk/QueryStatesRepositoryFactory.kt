/*
 * Each invoke builds a new repository bound to the components' workspace id. The script is kept in
 * a plain string store rather than a typed one. The fetcher wraps a ScriptApi newly created from
 * the components' Retrofit.
 */
package app.sdk

import app.rx.StorageKey
import app.session.WorkspaceSessionRepository
import com.welredor.android.engine.api.ScriptApi

/**
 * Builds the workspace's state-sync script repository: the script kept under the
 * "stateSyncScript" preferences key and fetched again from the API.
 */
internal class QueryStatesRepositoryFactory(
    private val components: SdkComponents,
) : () -> WorkspaceSessionRepository {

    override fun invoke(): WorkspaceSessionRepository =
        WorkspaceSessionRepository(
            components.workspaceId,
            StorageKey.StateSyncScriptKey.createStringStore(components.storeContext.value),
            components.configProvider,
            components.networkErrorHandler,
            StateSyncJsonFetcher(components.apiRetrofit.create(ScriptApi::class.java)),
        )
}
