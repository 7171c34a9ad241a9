/*
 * Adapts a flow of HTTP responses into a flow of NetworkResult records under the provider name
 * "network".
 */
package com.solraren.android.sdk

import com.solraren.android.common.utils.http.HttpConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class NetworkFlowSource(networkFlow: Flow<HttpConnection.HttpResponse>) :
    FlowProvider<NetworkResult> {
    private val flow: Flow<NetworkResult>

    init {
        // The mapping is built once here, so each provide call returns the same flow; isError is
        // true whenever the response carries an exception.
        flow = networkFlow.map { httpResponse ->
            NetworkResult(
                endpoint = httpResponse.endpoint,
                bytesSent = httpResponse.dataSentBytes,
                bytesRcv = httpResponse.dataReceivedBytes,
                isError = httpResponse.exception != null,
            )
        }
    }

    override val name: String
        get() = "network"

    override fun provide(): Flow<NetworkResult> {
        return flow
    }
}
