package com.solraren.android.common.utils.http;

/**
 * The class of an HTTP status code, as {@link HttpStatusCode#checkStatus(int)} gives it.
 */
public enum HttpStatusCodeCategory {
    INFORMATIONAL,
    SUCCESS,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNDEFINED
}
