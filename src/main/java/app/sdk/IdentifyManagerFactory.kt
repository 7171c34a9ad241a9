/*
 * Each invoke builds a new AliasPublisher. All its collaborators come from the components, so
 * publishers built twice share the same API, storage, alias table and coroutine scope.
 */
package app.sdk

import app.alias.AliasPublisher

/**
 * Builds the publisher of the user's aliases: it sends them to the identify API, stores them in
 * the aliases table and keeps the user id the API answers; its work runs in the components'
 * scope, so closing the SDK stops it.
 */
internal class IdentifyManagerFactory(
    private val components: SdkComponents,
) : () -> AliasPublisher {
    override fun invoke(): AliasPublisher =
        AliasPublisher(
            components.identifyApi,
            components.database.aliasDao(),
            components.userIdStorage,
            components.networkErrorHandler,
            components.logger,
            components.debugActionRecorder,
            components.coroutineScope,
        )
}
