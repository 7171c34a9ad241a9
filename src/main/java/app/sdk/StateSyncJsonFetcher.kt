package app.sdk

import com.welredor.android.engine.api.ScriptApi
import io.reactivex.Single

/**
 * A function that fetches the native state-sync JSON from the script API.
 */
class StateSyncJsonFetcher(
    private val api: ScriptApi,
) : (String) -> Single<String> {
    /**
     * The previous state-sync JSON is passed so the script can return the next state.
     */
    override fun invoke(prevStateSync: String): Single<String> = api.getNativeStateSyncJson(prevStateSync)
}
