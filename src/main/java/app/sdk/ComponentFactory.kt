package app.sdk

import app.rx.StorageKey
import app.session.events.SessionIdProvider

internal class ComponentFactory(private val sdk: Sdk) : Function0<SessionIdProvider> {
    private val owner: SdkComponents
        get() = sdk.startedComponents()

    override fun invoke(): SessionIdProvider {
        // The last-activity and session-id stores share one factory. Session ids come from random
        // UUIDs and the time from wall-clock milliseconds.
        val storeBase: StorageKey = StorageKey.LastActivityTimestampKey
        val factory = owner.storeContext.value
        val lastActivityStore = storeBase.createTypedStore<String>(factory, String::class.java)
        val sessionStore: StorageKey = StorageKey.SessionIdKey
        val factory1 = owner.storeContext.value
        val sessionIdStore = sessionStore.createTypedStore<String>(factory1, String::class.java)
        val aliasStorage = owner.userIdStorage
        val configProvider = owner.configProvider
        val logger = owner.logger
        val sessionIdFunc = RandomUuidFunction
        val currentTimeFunc = CurrentMillisSupplier
        // Argument order must match the SessionIdProvider constructor, since both stores have the
        // same type.
        return SessionIdProvider(
                lastActivityStore,
                sessionIdStore,
                aliasStorage,
                configProvider,
                logger,
                sessionIdFunc,
                currentTimeFunc
            )
    }
}

/**
 * The session id provider's builder under the name the SDK's session source (Sdk.sessionSource) is
 * built with.
 */
internal typealias SessionSourceFactory = ComponentFactory
