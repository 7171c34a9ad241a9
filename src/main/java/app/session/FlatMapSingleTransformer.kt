/*
 * Turns each upstream item into a Single through EngineReadyHandler and merges the results;
 * flatMapSingle runs them concurrently, so outputs may arrive in a different order than inputs.
 */
package app.session

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleSource

internal class FlatMapSingleTransformer(private val engine: QueryEngine) : ObservableTransformer<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<Any?>): Observable<Any?> =
        upstream.flatMapSingle(
            SwitchMapFunction(0, EngineReadyHandler(engine))
                as io.reactivex.functions.Function<Any?, SingleSource<Any?>>
        )
}
