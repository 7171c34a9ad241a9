package com.solraren.android.sdk

/**
 * An icon a dialog of the SDK shows under its text.
 */
internal sealed class UiIcon : ProgressType {
    /** The icon drawn from a drawable resource. */
    data class DrawableIconResource(val drawableRes: Int) : UiIcon()
}
