/*
 * A one-call contract that InterceptorRegistry's touch wrapper implements to unhook itself.
 */
package com.solraren.android.sdk

/**
 * Something the SDK attached to a view; [clear] detaches it when the view's activity pauses.
 */
internal interface ViewInterceptor {
    fun clear()
}
