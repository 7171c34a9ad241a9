/*
 * Two suspending function objects for collecting the activations flow: one forwards each map to an
 * ActivationsChangeListener, the other hands any error to ListenActivationsErrorHandler.
 */
package app.sdk

import kotlinx.coroutines.flow.FlowCollector

/** Each change of the activations by key goes to the SDK's activation state (ActivationsChangeListener). */
internal class StateUpdateAction(sdk: Sdk) : suspend (Map<String, List<String>>) -> Unit {
    /**
     * The listener is built once, when the action is constructed, and is reused for every map.
     */
    private val listener = ActivationsChangeListener(sdk)

    override suspend fun invoke(activations: Map<String, List<String>>) = listener.onChange(activations)
}

/** A failure of the activations' flow is reported (ListenActivationsErrorHandler) and ends it. */
internal class StateUpdateErrorAction(sdk: Sdk) : suspend (FlowCollector<Map<String, List<String>>>, Throwable) -> Unit {
    private val handler = ListenActivationsErrorHandler(sdk)

    override suspend fun invoke(collector: FlowCollector<Map<String, List<String>>>, error: Throwable) = handler.handle(error)
}
