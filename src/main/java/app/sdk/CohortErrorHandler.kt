/*
 * Logs segment-change stream errors through the SDK logger and emits nothing to the collector, so
 * a flow using it as a catch handler ends after logging.
 */
package app.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class CohortErrorHandler(private val sdk: Sdk) : suspend (FlowCollector<List<String>>, Throwable) -> Unit {

  override suspend fun invoke(collector: FlowCollector<List<String>>, error: Throwable) {
    sdk.logger().error(error) { "Error listening for segment changes" }
  }
}
