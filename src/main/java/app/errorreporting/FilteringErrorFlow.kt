/*
 * Wraps an upstream flow of error-report batches so that collectors receive only non-empty lists.
 * Each collect call starts a fresh collection of the upstream.
 */
package app.errorreporting

import errormodel.ErrorReport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilteringErrorFlow(val upstream: Flow<List<ErrorReport>>) : Flow<List<ErrorReport>> {
    override suspend fun collect(collector: FlowCollector<List<ErrorReport>>) {
        upstream.collect(NonEmptyCollector(collector))
    }
}
