/*
 * The getter reads the SDK's map on every access, so callers see the latest one; nothing is copied
 * here.
 */
package app.sdk

/**
 * The SDK's segments facade (Sdk.segmentsApi): the activations of the user's queries, by activation
 * type, as the SDK last loaded them (Sdk.activationSource).
 */
internal class SegmentsApi(private val sdk: Sdk) {
    val currentActivations: Map<String, List<String>>
        get() = sdk.currentActivations
}
