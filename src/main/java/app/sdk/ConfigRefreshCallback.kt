/*
 * Callable wrapper: each call asks the config source for its synchronize Completable, so the
 * refresher can obtain one per refresh.
 */
package app.sdk

import io.reactivex.Completable
import java.util.concurrent.Callable

/**
 * The fetch behind the SDK's config refresh (Sdk.configRefresher): the config source fetches the
 * workspace's configuration from the config API, stores it and publishes it to the SDK.
 */
internal class ConfigRefreshCallback(private val sdk: Sdk) : Callable<Completable> {
    override fun call(): Completable = sdk.configSource.synchronize()
}
