package com.welredor.android.metrics.api

/**
 * The metrics endpoint of the SDK's API, built from the API's Retrofit; the first commit calls
 * none of its requests.
 */
interface MetricApi
