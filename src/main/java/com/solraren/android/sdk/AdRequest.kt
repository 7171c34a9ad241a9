package com.solraren.android.sdk

/**
 * The state a screen tracker keeps of the screen on display ([ScreenViewState]).
 */
internal interface AdRequest
