/*
 * Reads the subject from the components' query states store on each request.
 */
package app.sdk

import app.session.StatesSubjectHolder

internal class SubjectProvider(private val owner: SdkComponents) : StatesSubjectHolder {
    override fun queryStatesSubject() = owner.queryStatesStore.value.subject
}
