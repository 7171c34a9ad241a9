package com.solraren.android.common.utils.http;

/**
 * This util let you map a status code into its category (Informational, Success, Redirection or Errors)
 *
 * Example:
 *
 * `HttpStatusCode.INSTANCE.checkStatus(200)` // ⬅️ SUCCESS category
 */
public final class HttpStatusCode {
    public static final HttpStatusCode INSTANCE = new HttpStatusCode();

    private HttpStatusCode() {
    }

    /**
     * Lower bounds are inclusive and upper bounds exclusive: 199 is INFORMATIONAL, 200 SUCCESS.
     */
    public final HttpStatusCodeCategory checkStatus(int code) {
        if (code >= 100 && code < 200)
            return HttpStatusCodeCategory.INFORMATIONAL;
        if (code >= 200 && code < 300)
            return HttpStatusCodeCategory.SUCCESS;
        if (code >= 300 && code < 400)
            return HttpStatusCodeCategory.REDIRECTION;
        if (code >= 400 && code < 500)
            return HttpStatusCodeCategory.CLIENT_ERROR;
        // Anything below 100 or at 600 and above, negatives included, is UNDEFINED.
        return (code >= 500 && code < 600) ? HttpStatusCodeCategory.SERVER_ERROR : HttpStatusCodeCategory.UNDEFINED;
    }
}
