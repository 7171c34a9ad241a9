/*
 * A title given either as a string resource id or as ready-made text.
 */
package com.solraren.android.sdk

internal sealed class TitleContent {
    data class Res(val stringRes: Int) : TitleContent()
    data class Text(val charSequence: CharSequence) : TitleContent()
}
