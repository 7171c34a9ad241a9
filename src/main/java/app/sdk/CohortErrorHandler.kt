package app.sdk

internal class CohortErrorHandler(private val sdk: Sdk) : suspend (vn.h_2<List<String>>, Throwable) -> Unit {

  override suspend fun invoke(collector: vn.h_2<List<String>>, error: Throwable) {
    // Errors are logged only, so collection is not retried here.
    sdk.logger.error("Error listening for segment changes", error)
  }
}
