package app.sdk

import querystate.QueryStatesSource

/**
 * Exposes the subject held by the lazily created query-states store.
 */
internal class SubjectProvider(private val owner: SdkComponents) : QueryStatesSource {
    override fun queryStatesSubject() = owner.queryStatesStore.value.subject
}
