/*
 * Immutable holder of the URL and custom-header lists and four collection flags for API error
 * analysis, set once in the constructor and read only through getters.
 */
package com.solraren.android.common.error.analysis;

import java.util.List;

public final class ApiErrorConfiguration {

    private final List<String> validUrls;
    private final List<String> validCustomHeaders;
    /**
     * Boxed Boolean, as are the three flags below, so any of them may be null; unboxing a null one
     * in a condition throws NullPointerException.
     */
    private final Boolean collectRequestBody;
    private final Boolean collectResponseBody;
    private final Boolean collectStandardHeaders;
    private final Boolean collectQueryParams;

    public ApiErrorConfiguration(List<String> validUrls, List<String> validCustomHeaders, Boolean collectRequestBody, Boolean collectResponseBody, Boolean collectStandardHeaders, Boolean collectQueryParams) {
        // Lists are stored by reference, not copied, so changes the caller makes later show
        // through the getters.
        this.validUrls = validUrls;
        this.validCustomHeaders = validCustomHeaders;
        this.collectRequestBody = collectRequestBody;
        this.collectResponseBody = collectResponseBody;
        this.collectStandardHeaders = collectStandardHeaders;
        this.collectQueryParams = collectQueryParams;
    }

    public final List<String> getValidCustomHeaders() {
        return validCustomHeaders;
    }

    public final List<String> getValidUrls() {
        return validUrls;
    }

    public final Boolean getCollectRequestBody() {
        return collectRequestBody;
    }

    public final Boolean getCollectResponseBody() {
        return collectResponseBody;
    }

    public final Boolean getCollectQueryParams() {
        return collectQueryParams;
    }

    public final Boolean getCollectStandardHeaders() {
        return collectStandardHeaders;
    }
}
