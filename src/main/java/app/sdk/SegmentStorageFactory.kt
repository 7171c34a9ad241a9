/*
 * Builds user ID storage over a string store for the user ID key in the container's store context.
 * It also gets the container's logger and RandomUuidGenerator.
 */
package app.sdk

import app.alias.UserIdStorageImpl
import app.rx.StorageKey

internal class SegmentStorageFactory(private val container: SdkComponents) : () -> UserIdStorageImpl {
    override fun invoke(): UserIdStorageImpl {
        return UserIdStorageImpl(
            StorageKey.UserIdKey.createStringStore(
                container.storeContext.value
            ),
            container.logger,
            RandomUuidGenerator
        )
    }
}
