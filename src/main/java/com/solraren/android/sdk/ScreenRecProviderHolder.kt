/*
 * Holds the single ScreenRecProvider given at construction and exposes it as provider.
 */
package com.solraren.android.sdk

internal class ScreenRecProviderHolder(regularScreenRecProvider: ScreenRecProvider) {
    val provider: ScreenRecProvider = regularScreenRecProvider
}
