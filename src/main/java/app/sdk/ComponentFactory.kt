package app.sdk

import repository.StoreKey
import session.SessionManager

internal class ComponentFactory(private val owner: SdkComponents) : Function0<Any?> {
    override fun invoke(): Any? {
        // The last-activity and session-id stores share one factory. Session ids come from random
        // UUIDs and the time from wall-clock milliseconds.
        val storeBase: StoreKey = StoreKey.LastActivity
        val factory = owner.factory.value
        val lastActivityStore = storeBase.createTypedStore(factory)
        val sessionStore: StoreKey = StoreKey.SessionId
        val factory1 = owner.factory.value
        val sessionIdStore = sessionStore.createTypedStore(factory1)
        val aliasStorage = owner.identity()
        val configProvider = owner.configProvider
        val logger = owner.logger
        val sessionIdFunc = RandomUuidFunction
        val currentTimeFunc = CurrentMillisSupplier
        // Argument order must match the SessionManager constructor, since both stores have the
        // same type.
        return SessionManager(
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
