/*
 * Pushes each incoming string into the repository's BehaviorSubject, which holds it as the latest
 * value.
 */
package app.session

internal class SubjectForwardLambda(
    val repository: WorkspaceSessionRepository
) : Function1<Any, Unit> {
    override fun invoke(p1: Any): Unit {
        val str = p1 as String
        repository.subject.onNext(str)
        return Unit
    }
}
