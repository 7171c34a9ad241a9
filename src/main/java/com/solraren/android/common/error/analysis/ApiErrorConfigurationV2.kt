package com.solraren.android.common.error.analysis

/**
 * Only the standard-header switch has a default; collectionRules must always be supplied, and an
 * empty list is allowed.
 */
class ApiErrorConfigurationV2(
    /**
     * Boolean to decide if the agent collects standard headers
     */
    val collectStandardHeaders: Boolean = false,
    /**
     * List of [CollectionRule]
     */
    val collectionRules: List<CollectionRule>
) {

    /**
     * Type Api errors
     * - [REQUEST] we collect data from request
     * - [RESPONSE] we collect data from response
     * - [REQUEST_RESPONSE] we collect data from both request and response
     */
    enum class ApiErrorsType(private val value: String) {
        /**
         * The strings here are the accepted values for fromValue; renaming one changes which input
         * strings parse.
         */
        REQUEST("request"),
        RESPONSE("response"),
        /**
         * The hyphen in "request-response" is part of the value; an underscore form never matches.
         */
        REQUEST_RESPONSE("request-response");

        fun getValue() = value

        /**
         * toString returns the wire string, so string templates and logs show "request-response"
         * rather than the constant name REQUEST_RESPONSE.
         */
        override fun toString(): String {
            return value
        }

        companion object {
            fun fromValue(value: String): ApiErrorsType? {
                // Matching is exact and case-sensitive on the wire string, so "Request" or
                // "request_response" yields null rather than an error; callers must handle the
                // null.
                return ApiErrorsType.values().firstOrNull {
                    it.getValue() == value
                }
            }
        }
    }

    /**
     * BodyAttributePath
     * @param path path of the attribute
     * @param encrypted boolean to decide to encrypt the value
     * @param primary boolean to know the primary attribute
     * @param type type of the api errors attribute [ApiErrorsType]
     */
    data class BodyAttributePath(
        val path: String,
        val encrypted: Boolean,
        val primary: Boolean,
        val type: ApiErrorsType?
    )

    /**
     * CustomHeader
     * @param headerName name of the custom header
     * @param encrypted boolean to decide to encrypt the value
     * @param type type of the api errors header
     */
    data class CustomHeader(
        val headerName: String,
        val encrypted: Boolean,
        val type: ApiErrorsType?
    )

    /**
     * CollectionRule the collection rule of Api errors
     * @param url url to collect
     * @param statusCode status code to collect
     * @param bodyContent body content to collect
     * @param collectQueryParams boolean to collect the query parameters
     * @param collectRequestBody boolean to collect the request body
     * @param collectResponseBody boolean to collect the response body
     * @param bodyAttributePaths List of [BodyAttributePath] to collect
     * @param customHeaders List of [CustomHeader] to collect
     */
    class CollectionRule(
        val url: String?,
        val statusCode: Int?,
        val bodyContent: String?,
        val collectQueryParams: Boolean,
        val collectRequestBody: Boolean,
        val collectResponseBody: Boolean,
        val bodyAttributePaths: List<BodyAttributePath>,
        val customHeaders: List<CustomHeader>
    )
}
