package com.solraren.android.internal.features.srm

import kotlinx.serialization.Serializable

/**
 * JSON bodies of the static resource manager (SRM) endpoint.
 */
object SrmJson {
    /**
     * Asks which of the resource keys the endpoint already holds for the project [id].
     */
    @Serializable
    data class Payload(val id: Int, val keys: List<String>)
}
