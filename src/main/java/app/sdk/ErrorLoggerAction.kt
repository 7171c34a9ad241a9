/*
 * Reports a throwable to the container's error reporter under a fixed tag.
 */
package app.sdk

class ErrorLoggerAction(
    private val container: SdkComponents,
    private val tag: String
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        container.errorReporter().report(tag, throwable)
    }
}
